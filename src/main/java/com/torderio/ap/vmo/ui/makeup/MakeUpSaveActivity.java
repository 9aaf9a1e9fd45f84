/*
 * Shows a finished look from the paths in its extras, either as an after/before pair or as one
 * collage image, and routes each button to one action: save to the gallery, toggle the share
 * panel, share to a chosen service, choose a customer, or start a new look. Every action except
 * toggling the share panel first sends a tracking click with makeupMode, so onCreate must set that
 * field before any tap. Choosing a customer comes back through onActivityResult, which opens event
 * creation with the look's SKU ids. After onCreate filePaths is never null, so the helpers only
 * check its size.
 */
package com.torderio.ap.vmo.ui.makeup;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityMakeUpSaveBinding;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.makeup.presenter.MakeUpPresenter;
import com.torderio.ap.vmo.makeup.presenter.MakeupDataManager;
import com.torderio.ap.vmo.model.ShareModel;
import com.torderio.ap.vmo.model.SkuBean;
import com.torderio.ap.vmo.model.user.Customer;
import com.torderio.ap.vmo.model.track.MakeupMode;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.FileUtils;
import com.torderio.ap.vmo.util.Marco;
import com.torderio.ap.vmo.util.ShareCNUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Saving a finished look ("file_paths": with makeup, then without; a collage is one image):
 * before / after, save to the gallery, share, save to a customer's events, or start a new look
 * (RESULT_OK back to the screen that opened this one).
 */
public class MakeUpSaveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Value of resourcesType that selects the single-image layout; MakeUpShowActivity passes its
     * own makeUpType under "resourcesType".
     */
    private static final int TYPE_COLLAGE = 4;
    /**
     * Request code handed to gotoCreateEventActivityForResult when an event is opened for the
     * chosen customer.
     */
    private static final int REQUEST_CREATE_EVENT = 1;

    private ActivityMakeUpSaveBinding binding;
    private ArrayList<String> filePaths;
    private List<SkuBean> skuBeans;
    private MakeupMode makeupMode;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_make_up_save);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setPageTitle(R.string.make_up_save_title);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());

        Bundle extras = getIntent().getExtras();
        // Missing extras or a missing key give an empty list, so show, share and saveToGallery can
        // index by size alone.
        filePaths = extras == null ? null : extras.getStringArrayList("file_paths");
        if (filePaths == null) {
            filePaths = new ArrayList<>();
        }
        // Unchecked cast of whatever list the caller serialized; it may stay null, and only
        // onActivityResult guards against that before extracting ids.
        skuBeans = extras == null ? null : (List<SkuBean>) extras.getSerializable("sku_ids");
        // Falls back to 2 when absent; the value chooses the layout below and is mapped to the
        // tracking mode.
        int resourcesType = extras == null ? 2 : extras.getInt("resourcesType", 2);
        makeupMode = MakeupDataManager.getInstance().toMakeupMode(resourcesType);

        // A collage shows index 0 in ivCollage; otherwise index 0 is the after image and index 1
        // the before image, the order MakeUpShowActivity.gotoSave builds.
        if (resourcesType == TYPE_COLLAGE) {
            binding.viewMakeUpCompare.ivCollage.setVisibility(View.VISIBLE);
            show(binding.viewMakeUpCompare.ivCollage, 0);
        } else {
            show(binding.viewMakeUpCompare.imgAfter, 0);
            show(binding.viewMakeUpCompare.imgBefore, 1);
        }

        binding.llNewMakeover.setOnClickListener(this);
        binding.imgSave.setOnClickListener(this);
        binding.save2VmoAlbums.setOnClickListener(this);
        binding.llShare.setOnClickListener(this);
        binding.llMyCustomer.setOnClickListener(this);
        binding.viewShare.llWechat.setOnClickListener(this);
        binding.viewShare.llCircleOfFriends.setOnClickListener(this);
        binding.viewShare.llQq.setOnClickListener(this);
        binding.viewShare.llQzone.setOnClickListener(this);
    }

    /**
     * Decodes the file at full size with no sampling; an index past the end leaves the view
     * unchanged, and an unreadable file gives a null bitmap, which leaves it empty.
     */
    private void show(ImageView view, int index) {
        if (filePaths.size() > index) {
            view.setImageBitmap(BitmapFactory.decodeFile(filePaths.get(index)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // RESULT_OK tells MakeUpShowActivity, which opened this screen with REQUEST_SAVE, to
            // finish as well, so both screens close for the new look.
            case R.id.ll_new_makeover:
                HttpTraceApi.getInstance().clickStartNew(makeupMode.name());
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.img_save:
            case R.id.save2_vmo_albums:
                saveToGallery();
                break;
            case R.id.ll_share:
                // VISIBLE turns to GONE; any other state, GONE or INVISIBLE, turns to VISIBLE.
                binding.viewShare.getRoot().setVisibility(
                        binding.viewShare.getRoot().getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            // Opens the customer list in choose mode; the chosen customer arrives in
            // onActivityResult under Marco.CUSTOMER_RESULT.
            case R.id.ll_my_customer:
                HttpTraceApi.getInstance().clickSaveMyCustomer(skuBeans, makeupMode);
                Bundle bundle = new Bundle();
                bundle.putBoolean(Marco.IS_CHOOSE_CUSTOMER, true);
                AppNavigator.gotoMyCustomersActivityWithResult(this, bundle);
                break;
            case R.id.ll_wechat:
                share(ShareModel.SHARE_WECHAT);
                break;
            case R.id.ll_circle_of_friends:
                share(ShareModel.SHARE_CIRCLE_FRIENDS);
                break;
            case R.id.ll_qq:
                share(ShareModel.SHARE_QQ);
                break;
            case R.id.ll_qzone:
                share(ShareModel.SHARE_QZONE);
                break;
            default:
                break;
        }
    }

    /**
     * Only the first path, the after image or the collage, is copied. An empty list gives null and
     * the failure toast without any IOException. The tracking call is sent before the copy,
     * whatever its outcome.
     */
    private void saveToGallery() {
        HttpTraceApi.getInstance().clickSaveVideoOrPhoto(makeupMode.name(), skuBeans);
        try {
            File saved = filePaths.isEmpty() ? null : FileUtils.copyFileFromFile(filePaths.get(0), 1);
            mToastPresenter.showShortToast(saved != null ? R.string.saved : R.string.save_pic_fail);
        } catch (IOException e) {
            mToastPresenter.showShortToast(R.string.save_pic_fail);
        }
    }

    /**
     * The first path becomes imageAfter and the second imageBefore; with a single path, as for a
     * collage, imageBefore stays null.
     */
    private void share(byte shareType) {
        HttpTraceApi.getInstance().clickSharedPhoto(makeupMode.name(), skuBeans);
        ShareModel model = new ShareModel();
        model.shareType = shareType;
        model.isShareImage = true;
        model.imageAfter = filePaths.isEmpty() ? null : filePaths.get(0);
        model.imageBefore = filePaths.size() > 1 ? filePaths.get(1) : null;
        // The collage check uses the mapped makeupMode, not the raw resourcesType.
        if (makeupMode == MakeupMode.Collage) {
            model.picType = ShareModel.PIC_SHARE_COLLAGE;
        }
        new ShareCNUtil(this).share(model);
    }

    /**
     * A customer chosen for this look gets a new event with its products.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK choice that carries data; when skuBeans is null no "skuIds" extra is
        // sent, so CreateEventActivity starts without products.
        if (requestCode == Marco.CHOOSE_CUSTOMER_RESULT && resultCode == RESULT_OK && data != null) {
            Customer customer = (Customer) data.getSerializableExtra(Marco.CUSTOMER_RESULT);
            Bundle bundle = new Bundle();
            bundle.putSerializable(Marco.CUSTOMER, customer);
            if (skuBeans != null) {
                bundle.putStringArrayList("skuIds", MakeUpPresenter.getSkuIds(skuBeans));
            }
            AppNavigator.gotoCreateEventActivityForResult(this, bundle, REQUEST_CREATE_EVENT);
        }
    }
}
