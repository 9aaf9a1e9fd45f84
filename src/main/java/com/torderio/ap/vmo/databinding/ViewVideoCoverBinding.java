/*
 * Exposes the video cover layout's two frames, cover image, size label, background view, viewVideo
 * image and VMOVideoPlayer as non-null final fields, created from R.layout.view_video_cover. Each
 * inflate overload ends in DataBindingUtil.inflate with that layout id. The forms without root and
 * attachToRoot inflate detached, and the forms without a component use DataBindingUtil's default
 * one. The bind overloads wrap a view already inflated from this layout and cast the result.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.torderio.videoplayerlibrary.video.VMOVideoPlayer;

/**
 * Typed view references for R.layout.view_video_cover: an article's cover, its video
 * controls and the inline player.
 */
public abstract class ViewVideoCoverBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fraVideo;

    @NonNull
    public final FrameLayout fraVideoCover;

    @NonNull
    public final ImageView imgCover;

    @NonNull
    public final TextView tvVideoSize;

    /**
     * The player is a custom view from the video player library; this binding only holds the
     * instance inflated from the layout and never drives playback.
     */
    @NonNull
    public final VMOVideoPlayer videoPlayer;

    @NonNull
    public final View viewBackground;

    @NonNull
    public final ImageView viewVideo;

    /**
     * Parameters follow the alphabetical order of the field names, not the view order in the
     * layout, so the concrete class must pass each view to its own parameter.
     */
    protected ViewVideoCoverBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, FrameLayout fraVideo, FrameLayout fraVideoCover, ImageView imgCover,
            TextView tvVideoSize, VMOVideoPlayer videoPlayer, View viewBackground, ImageView viewVideo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fraVideo = fraVideo;
        this.fraVideoCover = fraVideoCover;
        this.imgCover = imgCover;
        this.tvVideoSize = tvVideoSize;
        this.videoPlayer = videoPlayer;
        this.viewBackground = viewBackground;
        this.viewVideo = viewVideo;
    }

    @NonNull
    public static ViewVideoCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewVideoCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewVideoCoverBinding>inflate(inflater, R.layout.view_video_cover, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewVideoCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewVideoCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller adds the returned root to a container itself.
        return DataBindingUtil.<ViewVideoCoverBinding>inflate(inflater, R.layout.view_video_cover, null, false,
                bindingComponent);
    }

    public static ViewVideoCoverBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewVideoCoverBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast succeeds only for a view inflated from view_video_cover.
        return (ViewVideoCoverBinding) bind(bindingComponent, view, R.layout.view_video_cover);
    }
}
