package com.torderio.ap.vmo.ui.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.adapter.ImageEditAdapter;
import com.torderio.ap.vmo.databinding.ActivityCreateEventBinding;
import com.torderio.ap.vmo.model.Resource;
import com.torderio.ap.vmo.model.event.CustomerEvent;
import com.torderio.ap.vmo.model.user.Customer;
import com.torderio.ap.vmo.presenter.CreateEventPresenter;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.FileUtils;
import com.torderio.ap.vmo.util.Marco;
import com.torderio.ap.vmo.util.VideoUtil;
import com.teltator.photoselector.core.PSManager;
import com.teltator.photoselector.entity.PSPhotoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建/编辑事件: the text and up to six photos or videos of an event of the customer
 * (Marco.CUSTOMER); with Marco.CUSTOMER_EVENT the event is edited. Publish compresses and uploads
 * the new files and sends the event (CreateEventPresenter), which then hands the event back under
 * Marco.CUSTOMER_EVENT. The extra "skuIds" names the products of a look the event is about.
 */
public class CreateEventActivity extends BaseActivity {

    /**
     * The picture grid's taps (ImageEditAdapter): the add cell, a cell's delete mark, a cell.
     */
    public interface OnPreViewClickListener {
        void add();

        void delete(int position);

        void preview(int position);
    }

    private static final int MAX_RESOURCES = 6;
    /** ImageSelectorActivity's request code when opened by AppNavigator.gotoSelectPicturePage */
    private static final int REQUEST_SELECT_MEDIA = 1;
    /** ImageSelectorActivity's SELECT_TYPE for photos and videos */
    private static final int SELECT_PHOTOS_AND_VIDEOS = 4;

    /** The SKUs sent with the event (CreateEventPresenter reads them). */
    public ArrayList<String> skuIds;

    private ActivityCreateEventBinding binding;
    private CreateEventPresenter presenter;
    private ImageEditAdapter adapter;
    private final List<Resource> resources = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_event);
        Customer customer = (Customer) getIntent().getSerializableExtra(Marco.CUSTOMER);
        CustomerEvent event = (CustomerEvent) getIntent().getSerializableExtra(Marco.CUSTOMER_EVENT);
        skuIds = getIntent().getStringArrayListExtra("skuIds");
        if (skuIds == null && event != null && event.getP_sku_ids() != null) {
            // an edit keeps the products the event named
            skuIds = new ArrayList<>(event.getP_sku_ids());
        }

        setActionBar((ViewGroup) binding.layoutActionBar);
        setPageTitle(R.string.create_event_title);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());
        setRightButton1(null, getString(R.string.create_event_publish), v -> publish());

        if (event != null) {
            binding.editDesc.setText(event.getContent());
            if (event.getResources() != null) {
                resources.addAll(event.getResources());
            }
        }
        adapter = new ImageEditAdapter(resources, new OnPreViewClickListener() {
            @Override
            public void add() {
                PSManager.getInstance().clearPhotos();
                AppNavigator.gotoSelectPicturePage(CreateEventActivity.this, MAX_RESOURCES - resources.size(), SELECT_PHOTOS_AND_VIDEOS);
            }

            @Override
            public void delete(int position) {
                resources.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void preview(int position) {
                Resource resource = resources.get(position);
                if (Marco.RESOURCE_TYPE_VIDEO.equals(resource.getType())) {
                    String video = TextUtils.isEmpty(resource.getOriginFilePath()) ? resource.getUri() : resource.getOriginFilePath();
                    String cover = TextUtils.isEmpty(resource.getOriginThumbnailFilePath()) ? resource.getCoverUrl() : resource.getOriginThumbnailFilePath();
                    AppNavigator.gotoVideoPlayerActivity(CreateEventActivity.this, video, cover, "", 0);
                }
            }
        });
        binding.rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvImages.setAdapter(adapter);

        presenter = new CreateEventPresenter(this, binding, customer, event, skuIds);
    }

    /**
     * Sends the event; the retry of a failed upload (CreateEventPresenter) comes here again.
     */
    public void publish() {
        hideKeyboard(binding.editDesc);
        presenter.submit(resources);
    }

    /**
     * The photos and videos picked in ImageSelectorActivity (PSManager) join the event.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SELECT_MEDIA || resultCode != RESULT_OK) {
            return;
        }
        for (PSPhotoEntity photo : PSManager.getInstance().getPhotos()) {
            if (resources.size() >= MAX_RESOURCES) {
                break;
            }
            Resource resource = new Resource();
            resource.setOriginFilePath(photo.getPath());
            resource.setWidth(photo.getWidth());
            resource.setHeight(photo.getHeight());
            resource.setResourceSize(photo.getSize());
            if (photo.getType() == 2) {
                resource.setType(Marco.RESOURCE_TYPE_VIDEO);
                resource.setDuration(photo.getDuration());
                resource.setOriginThumbnailFilePath(FileUtils.bitmap2File(VideoUtil.getVideoThumb(this, photo.getPath())));
            } else {
                resource.setType(Marco.RESOURCE_TYPE_SIGN_IMAGE);
            }
            resources.add(resource);
        }
        PSManager.getInstance().clearPhotos();
        adapter.notifyDataSetChanged();
    }
}
