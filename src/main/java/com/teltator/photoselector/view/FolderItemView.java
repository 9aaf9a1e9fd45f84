/*
 * List row for one album folder: bind stores the folder, its position and a click listener, shows
 * the name and size, and loads a cover with Glide. A click reports the bound folder and position
 * to the listener, while setSelected writes only the folder's isChecked flag. Child views are
 * looked up once in the constructor.
 */
package com.teltator.photoselector.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.teltator.photoselector.R;
import com.teltator.photoselector.entity.PSFolderEntity;

@NBSInstrumented
public class FolderItemView extends LinearLayout implements View.OnClickListener {
    private PSFolderEntity folder;
    private int position;
    private OnFolderClickListener listener;

    private ImageView imageView;
    private TextView titleView;
    private TextView countView;

    public FolderItemView(Context context) {
        super(context);
        inflate(context, R.layout.folder_item_new, this);

        imageView = (ImageView) findViewById(R.id.folder_image_iv);
        titleView = (TextView) findViewById(R.id.folder_title_tv);
        countView = (TextView) findViewById(R.id.folder_count_tv);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks before bind, or with a null listener, do nothing.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (listener != null) {
            listener.onItemClickListener(folder, position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // --------------- 文件夹选中状态 ---------------

    @Override
    public void setSelected(boolean selected) {
        // The view's own selected state is not changed here, since super is not called; only the
        // entity flag moves.
        if (folder == null) {
            return;
        }
        folder.isChecked = selected;
    }

    // --------------- 文件夹点击事件 ---------------

    public interface OnFolderClickListener {
        void onItemClickListener(PSFolderEntity folderEntity, int position);
    }

    public void bind(PSFolderEntity folderEntity, int position, int intExtra, OnFolderClickListener listener) {
        // Fields are set before loadCover because it reads folder for the album check.
        this.folder = folderEntity;
        this.position = position;
        this.listener = listener;

        loadCover(folderEntity.path);

        titleView.setText(folderEntity.name);

        if (intExtra == 2) {
            countView.setText(folderEntity.size + "");
        } else {
            countView.setText(folderEntity.size + "");
        }

    }

    private void loadCover(String path) {
        if (folder.isVMOAlbum) {
            Glide.with(getContext()).load(Integer.valueOf(folder.vmoResId)).placeholder(R.drawable.icon_photo_default).centerCrop().into(imageView);
        } else if (path.toLowerCase().endsWith("gif")) {
            // A path ending in gif, in any letter case, loads as an animated GIF with the source
            // data cached on disk.
            Glide.with(getContext()).load("file://" + path).asGif().placeholder(R.drawable.icon_photo_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(imageView);
        } else {
            Glide.with(getContext()).load("file://" + path).placeholder(R.drawable.icon_photo_default).centerCrop().into(imageView);
        }

    }

}
