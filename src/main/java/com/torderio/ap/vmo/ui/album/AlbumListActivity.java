/*
 * The activity reads the album type once in onCreate and uses it for every later decision: whether
 * the camera button shows, how many photos the picker allows and in what mode, whether the VMO
 * album is listed, and what happens after a pick. The photo picker and the makeup and collage
 * screens exchange the chosen photos through the PSManager singleton, not through intent extras,
 * which is why onCreate clears it first. Folder rows come from a RecyclerView-style FolderAdapter
 * that is wrapped in a BaseAdapter so it can feed a ListView.
 */
package com.torderio.ap.vmo.ui.album;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityAlbumListBinding;
import com.torderio.ap.vmo.ui.adapter.AlbumCollageAdapter;
import com.torderio.ap.vmo.util.AppNavigator;
import com.teltator.photoselector.base.BaseViewHolder;
import com.teltator.photoselector.core.FolderDomain;
import com.teltator.photoselector.core.PSManager;
import com.teltator.photoselector.entity.PSFolderEntity;
import com.teltator.photoselector.entity.PSPhotoEntity;
import com.teltator.photoselector.view.FolderItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The album a photo is picked from (the type under AlbumConstants.TYPE sets how many and what
 * for). A folder opens the photo picker; what it returns in PSManager goes to the makeup screen
 * (ALBUM_MAKE_UP), to the collage bar (ALBUM_PUZZLE, which starts the collage with two photos) or
 * back to the caller. The makeup album also offers the makeup camera in the title bar.
 */
public class AlbumListActivity extends BaseActivity implements FolderItemView.OnFolderClickListener {

    /**
     * onActivityResult acts only on REQUEST_PICK_PHOTOS; a result returned for REQUEST_COLLAGE
     * stops at its first check.
     */
    private static final int REQUEST_PICK_PHOTOS = 1;
    private static final int REQUEST_COLLAGE = 2;

    private ActivityAlbumListBinding binding;
    private AlbumListViewModel viewModel;
    private FolderAdapter folderAdapter;
    /**
     * Holds one of the AlbumConstants album types.
     */
    private byte type;
    /**
     * The list is never reassigned; onActivityResult clears and refills it, then notifies the
     * adapter it was passed to.
     */
    private final List<PSPhotoEntity> collagePhotos = new ArrayList<>();
    /**
     * Created only for ALBUM_PUZZLE and used only in that branch.
     */
    private AlbumCollageAdapter collageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_album_list);
        Bundle extras = getIntent().getExtras();
        // With no extras, or no byte under TYPE, the type falls back to ALBUM_MAKE_UP, so a bare
        // intent opens the makeup album with its camera button.
        type = extras == null ? AlbumConstants.ALBUM_MAKE_UP : extras.getByte(AlbumConstants.TYPE, AlbumConstants.ALBUM_MAKE_UP);
        viewModel = new AlbumListViewModel(this);
        // Leftover photos in the shared singleton would otherwise reach the makeup or collage
        // screen.
        PSManager.getInstance().clear();

        setActionBar((ViewGroup) binding.layoutActionBar);
        setPageTitle(R.string.album_title);
        setLeftButton1(null, getString(R.string.back), v -> finish());
        if (type == AlbumConstants.ALBUM_MAKE_UP) {
            setRightButton1(getResources().getDrawable(R.mipmap.iconfont_paizhao), getString(R.string.album_camera), v -> {
                AppNavigator.gotoMakeUpActivityWithCamera(this);
                finish();
            });
        }

        folderAdapter = new FolderAdapter(this, viewModel.getPicSelectTypeByType(type), this);
        List<PSFolderEntity> folders = new ArrayList<>();
        // When shown, the VMO album comes first, ahead of the device folders.
        if (viewModel.isShowVMOAlbumByType(type)) {
            folders.add(viewModel.getVMOAlbumEntity());
        }
        folders.addAll(new FolderDomain(this).getItems());
        folderAdapter.setData(folders);
        binding.lvAlbumsList.setAdapter(new FolderListAdapter());

        if (type == AlbumConstants.ALBUM_PUZZLE) {
            collageAdapter = new AlbumCollageAdapter(this, collagePhotos, binding.viewAlbumPuzzle.tvStart);
            binding.viewAlbumPuzzle.rvCollage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            binding.viewAlbumPuzzle.rvCollage.setAdapter(collageAdapter);
            binding.viewAlbumPuzzle.tvStart.setOnClickListener(v -> AppNavigator.gotoCollageActivity(this, null, REQUEST_COLLAGE));
        } else {
            binding.viewAlbumPuzzle.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClickListener(PSFolderEntity folderEntity, int position) {
        // The folder is marked as selected before the picker opens, and the picker gets its limit
        // and mode from the same type.
        folderAdapter.selectFolder(folderEntity);
        AppNavigator.composePostNavToMedia(this, viewModel.getMaxSelectedNumber(type), REQUEST_PICK_PHOTOS, false,
                viewModel.getPicSelectTypeByType(type));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or any other request code, leaves the screen unchanged.
        if (requestCode != REQUEST_PICK_PHOTOS || resultCode != RESULT_OK) {
            return;
        }
        if (type == AlbumConstants.ALBUM_MAKE_UP) {
            AppNavigator.gotoMakeUpActivityWithPhoto(this);
            finish();
        } else if (type == AlbumConstants.ALBUM_PUZZLE) {
            collagePhotos.clear();
            collagePhotos.addAll(PSManager.getInstance().getPhotos());
            collageAdapter.notifyDataSetChanged();
            // Start is enabled only from two photos: one keeps it disabled, three enable it.
            binding.viewAlbumPuzzle.tvStart.setEnabled(collagePhotos.size() >= 2);
        } else {
            // Any other type passes the picker's Intent back unchanged.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * The album list is a ListView; its rows are the folder adapter's FolderItemViews, made and
     * bound by the folder adapter.
     */
    private class FolderListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return folderAdapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return folderAdapter.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseViewHolder holder;
            if (convertView == null) {
                // There is a single view type, 0; the holder is kept in the tag so recycled rows
                // skip creation, and every row is rebound below.
                convertView = folderAdapter.createItemView(0);
                holder = folderAdapter.createViewHolder(0, convertView);
                convertView.setTag(holder);
            } else {
                holder = (BaseViewHolder) convertView.getTag();
            }
            folderAdapter.bindViewHolder(position, holder, folderAdapter.getData().get(position));
            return convertView;
        }
    }
}
