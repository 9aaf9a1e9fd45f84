/*
 * Shows one preview item in a swipeable viewer: a zoomable photo, or a video player whose box is
 * sized to the video's aspect ratio. The constructor inflates the layout and posts a runnable that
 * sizes the video box, hides the player's controls and sets its source once layout has run. That
 * runnable reads the bound entity, so bind must be called before the first layout pass. bind then
 * picks which view is visible and loads the photo or video cover. Taps on the photo go to the
 * listener, and releaseVideo stops playback.
 */
package com.teltator.photoselector.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.torderio.videoplayerlibrary.video.VMOVideoPlayer;
import com.teltator.photoselector.R;
import com.teltator.photoselector.entity.PSPhotoEntity;
import com.teltator.photoselector.util.ImageUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewItemVIew extends LinearLayout implements PhotoViewAttacher.OnPhotoTapListener {

    private Context context;
    private PSPhotoEntity photoEntity;
    private int position;
    private PhotoView photoView;
    private VMOVideoPlayer videoPlayer;
    private View videoLayout;
    private OnPhotoClickListener listener;
    /**
     * Set only inside the posted runnable; it stays 0 until that runnable has run.
     */
    private int videoHeight; // Store video height

    public interface OnPhotoClickListener {
        void onPhotoClick(PSPhotoEntity entity, int position);
    }

    /**
     * The tap listener is attached here once, so it survives later calls to bind that replace the
     * entity and position.
     */
    public PreviewItemVIew(Context context) {
        super(context);
        this.context = context;
        inflate(getContext(), R.layout.preview_item, this);
        photoView = (PhotoView) findViewById(R.id.photo_pv);
        photoView.setOnPhotoTapListener(this);

        initViews();
    }

    private void initViews() {
        videoLayout = findViewById(R.id.video_layout);
        videoPlayer = (VMOVideoPlayer) findViewById(R.id.videoView);

        // Set up the height for video layout
        setupVideoLayout();
    }

    /**
     * Runs once per view, from the constructor. A later bind does not resize the box or reset the
     * player source.
     */
    private void setupVideoLayout() {
        // Use post to ensure view is laid out before calculating dimensions
        videoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = videoLayout.getWidth();

                // Calculate height based on video's aspect ratio
                if (photoEntity.getHeight() == 0 || photoEntity.getWidth() == 0) {
                    // With an unknown size, the box height becomes the full screen width, so the
                    // box is about square on a full-width layout.
                    videoHeight = getScreenWidth(context);
                } else {
                    // The multiplication comes before the division so integer math keeps
                    // precision: width 1080 with a 1920×1080 video gives 1080*1080/1920 = 607.
                    videoHeight = width * photoEntity.getHeight() / photoEntity.getWidth();
                }

                // Resize the video layout
                ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = videoHeight;
                videoLayout.setLayoutParams(params);

                // Hide the player's controls
                videoPlayer.getTitleTextView().setVisibility(View.GONE);
                videoPlayer.getBackButton().setVisibility(View.GONE);
                videoPlayer.getMute().setVisibility(View.GONE);
                videoPlayer.getShare().setVisibility(View.GONE);
                videoPlayer.getStartPauseButton().setVisibility(View.GONE);

                // The source is set in the same deferred run, so it uses whichever entity is bound
                // when the runnable executes.
                videoPlayer.setUp(photoEntity.getPath(), true, "");
            }
        });
    }

    /**
     * Only visibility and the cover are refreshed here. Sizing and the player source come from the
     * runnable posted at construction.
     */
    public void bind(PSPhotoEntity entity, int position, OnPhotoClickListener listener) {
        this.photoEntity = entity;
        this.position = position;
        this.listener = listener;

        updateVisibility();
    }

    private void updateVisibility() {
        // Type 1 uses the PhotoView. Every other value uses the video layout.
        if (photoEntity.getType() == 1) {
            photoView.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        } else {
            videoLayout.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
        }
        loadThumbnail();
    }

    private void loadThumbnail() {
        if (photoEntity.getType() == 1) {
            Glide.with(getContext())
                    .load(photoEntity.getPath())
                    .centerCrop()
                    .override(480, 800)
                    .placeholder(R.drawable.icon_photo_default)
                    .into(photoView);
        } else {
            // A stored thumbnail path wins. Otherwise a frame is read from the video on the
            // calling thread and saved under a name built from the current millis, and no cover is
            // set if no frame can be read.
            if (!TextUtils.isEmpty(photoEntity.getThumbnailPath())) {
                videoPlayer.loadCover(photoEntity.getThumbnailPath(), R.drawable.icon_photo_default);
            } else {
                Bitmap frame = getVideoFrame(photoEntity.getPath());
                if (frame != null) {
                    videoPlayer.loadCover(ImageUtil.bitmap2File(context, frame, System.currentTimeMillis() + "thumbnail"), R.drawable.icon_photo_default);
                }
            }
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // With no listener, taps are ignored.
        if (listener != null) {
            listener.onPhotoClick(photoEntity, position);
        }
    }

    public void releaseVideo() {
        if (videoPlayer != null) {
            // This releases every video held by GSYVideoManager, not just this item's player.
            GSYVideoManager.releaseAllVideos();
        }
    }

    public static Bitmap getVideoFrame(String uri) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(uri);
            // The time is in microseconds, so this is the frame at 1 ms. setDataSource throws
            // IllegalArgumentException for a path it cannot open; null is returned then.
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(1000);
            return bitmap;
        } catch (RuntimeException e) {
            // Any RuntimeException from reading the file yields null, which loadThumbnail treats
            // as "no cover".
            return null;
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                // nothing more to free
            }
        }
    }

    /**
     * Uses the full display width in pixels, not this view's width.
     */
    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
