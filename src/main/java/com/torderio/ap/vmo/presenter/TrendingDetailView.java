/*
 * Renders a list of ResourcesBean items into a vertical LinearLayout, and runs playback progress
 * for the audio rows it adds. Images become image views, videos become cover tiles, audio items
 * become player rows, and text becomes WebView blocks. renderResources resets state and calls
 * dispatchResources. dispatchResources walks the list, posts one message per item to
 * messageHandler and removes each handled item from the caller's list; messageHandler then builds
 * the matching view in queue order. Dispatch stops after each run of TEXT items and resumes on the
 * shortened list when that block's WebView reports onPageFinished. Audio rows share one
 * MediaPlayerUtil instance, one Timer and the fields playPosition, progressTask and
 * progressHandler, several of which are updated inside synchronized blocks on this object.
 */
package com.torderio.ap.vmo.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torderio.ap.vmo.BasePullListHelper;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.http.ApiConfig;
import com.torderio.ap.vmo.model.MediaModel;
import com.torderio.ap.vmo.model.trending.ResourcesBean;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.GlideUtil;
import com.torderio.ap.vmo.util.MediaPlayerUtil;
import com.torderio.ap.vmo.util.ScreenUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.teltator.photoselector.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Extends BasePullListHelper, whose context field supplies resources, inflation and navigation for
 * every view built here.
 */
@NBSInstrumented
public class TrendingDetailView extends BasePullListHelper {

    /**
     * Same list object the caller passed to renderResources; dispatch removes handled items from
     * it, so what remains is the work that onPageFinished resumes.
     */
    List<ResourcesBean> resourceList;

    /**
     * Every image-type item in dispatch order; the full-screen preview receives this list, and
     * imageIndex counts positions in it.
     */
    List<ResourcesBean> imageResources = new ArrayList<ResourcesBean>();

    /**
     * Most recently built or clicked audio model; pauseAudio reads its duration to restore the
     * row's idle text.
     */
    private MediaModel audioModel = null;

    private MediaModel videoModel = null;

    /**
     * Joins consecutive TEXT items so that a run of them renders as one WebView.
     */
    private StringBuilder textBuffer = new StringBuilder();

    private MediaPlayerUtil mediaPlayer;

    /**
     * Filled in the same order as audioViews, so index i in both lists refers to the same audio
     * item; the click handler relies on this pairing.
     */
    private List<MediaModel> mediaList;

    private List<View> audioViews;

    /**
     * Estimated playback position in milliseconds. The timer task advances it by 100 per tick, and
     * pauseAudio overwrites it with the player's reported position.
     */
    private int playPosition;


    /**
     * Re-pointed to the clicked row on every tap, because pauseAudio updates whichever row these
     * two fields last referenced.
     */
    private ImageView audioImage;

    private TextView audioDurationView;

    /**
     * Length of the current clip in milliseconds (seconds × 1000); the timer task stops once
     * playPosition reaches it.
     */
    private int audioDurationMs;

    /**
     * The single live progress task. A task that finds itself no longer assigned here cancels
     * itself, which drops ticks left over from an earlier clip.
     */
    private ProgressTimerTask progressTask;

    private AudioProgressHandler progressHandler;

    /**
     * Replaced on each renderResources call. A cancelled Timer rejects new tasks, so the new
     * instance must exist before any audio row can be clicked.
     */
    private Timer timer;

    private MediaModel currentAudio;


    LinearLayout contentLayout;

    /**
     * Created without a Looper argument, so messages run on the thread that constructed this
     * object. Codes 0–3 mean image, video, audio and text; arg1 is 1 when the next item is TEXT,
     * and arg2 is 1 when no content item follows.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //Picture
                    ResourcesBean image = (ResourcesBean) msg.obj;
                    // Only nextIsText affects images: it selects a 10 or 30 bottom margin.
                    boolean nextIsText = msg.arg1 == 1;
                    boolean noFollowingContent = msg.arg2 == 1;
                    addImage(image, nextIsText);
                    break;
                case 1:
                    //Video
                    ResourcesBean video = (ResourcesBean) msg.obj;
                    videoModel = new MediaModel();
                    videoModel.setName(video.getFileName());
                    videoModel.setDuration(video.getDuration());
                    videoModel.setCover(video.getCoverUrl());
                    videoModel.setUri(video.getUri());
                    videoModel.setHeight(video.getHeight());
                    videoModel.setWidth(video.getWidth());

                    boolean nextIsText1 = msg.arg1 == 1;
                    boolean noFollowingContent2 = msg.arg2 == 1;
                    addPendingVideo(nextIsText1, noFollowingContent2);
                    break;
                case 2:
                    //Audio
                    ResourcesBean audioMedia = (ResourcesBean) msg.obj;
                    audioModel = new MediaModel();
                    int audioDuration = audioMedia.getDuration();
                    // Values above 1000 are taken as milliseconds and converted to whole seconds;
                    // 1000 or less are kept as seconds. For example, 183000 becomes 183 and 1500
                    // becomes 1, while 900 stays 900.
                    audioDuration = audioDuration > 1000 ? audioDuration / 1000 : audioDuration;

                    audioModel.setDuration(audioDuration);
                    audioModel.setUri(audioMedia.getUri());
                    audioModel.setHeight(audioMedia.getHeight());
                    audioModel.setWidth(audioMedia.getWidth());
                    audioModel.setName(audioMedia.getFileName());
                    // Added before addAudioView appends the row to audioViews, which keeps the two
                    // lists index-aligned.
                    mediaList.add(audioModel);

                    boolean nextIsText2 = msg.arg1 == 1;
                    boolean noFollowingContent3 = msg.arg2 == 1;
                    addAudioView(audioModel, contentLayout, nextIsText2, noFollowingContent3);
                    break;
                case 3:
                    //Text
                    ResourcesBean textItemBean = (ResourcesBean) msg.obj;
                    boolean nextIsText3 = msg.arg1 == 1;
                    boolean noFollowingContent4 = msg.arg2 == 1;
                    textBuffer.append(textItemBean.getText());

                    // The buffer is flushed only at the end of a TEXT run. Text items A and B in a
                    // row therefore yield one WebView containing A followed by B, and the buffer
                    // is emptied for the next run.
                    if (!nextIsText3) {
                        addHtmlContent(textBuffer.toString());
                        textBuffer.delete(0, textBuffer.length());
                    }
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    private int imageIndex = 0;

    Gson gson = new Gson();

    List<String> textList = new ArrayList<String>();

    public TrendingDetailView(Context context) {
        super(context);
    }


    /**
     * Clears the layout and the per-render lists before dispatching. A null list still clears the
     * views and replaces the Timer, then returns.
     */
    public void renderResources(List<ResourcesBean> resourceList, LinearLayout contentLayout) {
        this.contentLayout = contentLayout;

        this.contentLayout.removeAllViews();

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        if(resourceList == null)
            return;

        this.imageIndex = 0;

        this.resourceList = resourceList;

        mediaList = new ArrayList<MediaModel>();

        audioViews = new ArrayList<View>();

        imageResources.clear();

        dispatchResources(resourceList);
    }


    StringBuffer htmlBuffer = new StringBuffer();
    /**
     * Runs first from renderResources, then again from each WebView's onPageFinished. Every
     * handled item is removed and i is decremented so the next element is not skipped. Items of
     * any other type stay in the list and are scanned again on later passes. Each item's type must
     * be non-null, because getType().equals is called on it.
     */
    private void dispatchResources(List<ResourcesBean> resources) {
        if (resources == null || resources.size() == 0) {

            return ;
        }

        for (int i = 0; i < resources.size(); i++) {
            final ResourcesBean resource = resources.get(i);
            // Computed on the list as it stands now; earlier items are already removed, so only
            // later ones are checked.
            final boolean noFollowingContent = hasNoFollowingContent(i,  resources);
            // For example, given [IMAGE, TEXT, AUDIO] at i = 0, nextIsText is true, so the image
            // gets the smaller 10 margin.
            boolean nextIsText = i + 1 < resources.size() && resources.get(i+1).getType().equals("TEXT");
            if (resource.getType().equals("Picture") || resource.getType().equals("IMAGE") || resource.getType().equals("ANIMATION")) {
                imageResources.add(resource);
                Message imageMsg = Message.obtain();
                imageMsg.what = 0;
                imageMsg.obj = resource;
                imageMsg.arg1 = nextIsText ? 1: 0;
                imageMsg.arg2 = noFollowingContent ? 1: 0;
                messageHandler.sendMessage(imageMsg);
                // The loop mutates the caller's list in place; after a full pass only unrecognised
                // types remain.
                resources.remove(i);
                i --;
            } else if (resource.getType().equals("VIDEO")) {
                Message imageMsg = Message.obtain();
                imageMsg.what = 1;
                imageMsg.obj = resource;
                imageMsg.arg1 = nextIsText ? 1: 0;
                imageMsg.arg2 = noFollowingContent ? 1: 0;
                messageHandler.sendMessage(imageMsg);
                resources.remove(i);
                i --;
            } else if (resource.getType().equals("AUDIO")) {
                Message audioMsg = Message.obtain();
                audioMsg.what = 2;
                audioMsg.obj = resource;
                //如果是最后一个，然后他后面没有内容了，则显示的时候去掉下边距，否则多一个空白部分
                audioMsg.arg1 = nextIsText ? 1: 0;
                audioMsg.arg2 = noFollowingContent ? 1: 0;
                messageHandler.sendMessage(audioMsg);
                resources.remove(i);
                i --;
            } else if (resource.getType().equals("TEXT")) {
                Message textMsg = Message.obtain();
                textMsg.what = 3;
                textMsg.obj = resource;
                textMsg.arg1 = nextIsText ? 1: 0;
                textMsg.arg2 = noFollowingContent ? 1: 0;
                messageHandler.sendMessage(textMsg);
                resources.remove(i);
                i --;
                // 剩余资源在网页加载完成后继续处理
                if (!nextIsText) {
                    return;
                }
            } else if (resource.getType().equals("BGCArticle")) {
                Message bgcMsg = Message.obtain();
                bgcMsg.what = 5;
                bgcMsg.obj = resource;
                bgcMsg.arg1 = nextIsText ? 1: 0;
                bgcMsg.arg2 = noFollowingContent ? 1: 0;
                messageHandler.sendMessage(bgcMsg);
                resources.remove(i);
                i --;
            }

        }

        messageHandler.sendEmptyMessage(8);
    }

    /**
     * Returns true when no later item has one of the seven recognised content types. For example,
     * [AUDIO, X] at i = 0 returns true, because X is not one of them.
     */
    private boolean hasNoFollowingContent(int i, List<ResourcesBean> resources) {
        boolean hasFollowingContent = false;
        for (int j = i + 1; j < resources.size(); j++) {
            if ("TEXT".equals(resources.get(j).getType())
                    ||"AUDIO".equals(resources.get(j).getType())
                    ||"VIDEO".equals(resources.get(j).getType())
                    || "Picture".equals(resources.get(j).getType())
                    || "BGCArticle".equals(resources.get(j).getType())
                    || "IMAGE".equals(resources.get(j).getType())
                    || "ANIMATION".equals(resources.get(j).getType())) {
                hasFollowingContent = true;
            }
        }

        return !hasFollowingContent;
    }


    /**
     * Empty URIs are skipped before imageIndex advances. The view width is the screen width minus
     * two padding_15 margins, and the height is scaled to keep the aspect ratio.
     */
    private void addImage(final ResourcesBean resourceBean, boolean nextIsText) {
        final String uri = resourceBean.getUri();
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        int imageWidth = resourceBean.getWidth();
        int imageHeight = resourceBean.getHeight();
        final int index = imageIndex;
        imageIndex ++;

        int displayWidth  = (int) (ScreenUtils.getScreenWidth(context) - 2 * context.getResources().getDimension(R.dimen.padding_15));
        // -2 is LayoutParams.WRAP_CONTENT, used when the item has no width to scale from.
        int targetHeight = -2;
        if (imageWidth != 0) {
            // Integer arithmetic. For example, an 800×600 image in a 990 px wide area gives 600 ×
            // 990 / 800 = 742 px.
            targetHeight = imageHeight * displayWidth / imageWidth;
        }

        View imageView = LayoutInflater.from(context).inflate(R.layout.layout_trending_detail_image, null);
        ImageView itemImage = (ImageView) imageView.findViewById(R.id.article_img);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemImage.getLayoutParams();
        params.width = displayWidth;
        params.height = targetHeight;

        // A smaller gap before text and a larger one before other media.
        if (nextIsText) {
            params.bottomMargin = (int) context.getResources().getDimension(R.dimen.margin_10);
        } else {
            params.bottomMargin = (int) context.getResources().getDimension(R.dimen.margin_30);
        }

        itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is captured per image, so each tap opens the preview at that image's
                // position.
                openPhotoPreview(imageResources, index);
            }
        });

        itemImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onImageLongClick(uri);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
        itemImage.setAdjustViewBounds(true);
        itemImage.setLayoutParams(params);
        contentLayout.addView(imageView);
        loadImage(itemImage, uri, imageWidth, imageHeight, displayWidth, targetHeight);
    }


    /**
     * imageList must really be an ArrayList, or the cast for putSerializable throws
     * ClassCastException; imageResources always is one.
     */
    public void openPhotoPreview(List<ResourcesBean> imageList, int index){

        Bundle bundle = new Bundle();

        bundle.putSerializable("post_photo", (ArrayList<ResourcesBean>) imageList);
        bundle.putInt("post_photo_index", index);
        AppNavigator.composePostNavToPreviewPhoto(context, bundle);
    }

    public void onImageLongClick(final String imagePath) {

    }

    /**
     * GIFs get the animated loader. Images that ImageUtil.isLargeImage flags for their source size
     * get the large-image loader; all others get the normal loader with the photo placeholder.
     */
    private void loadImage(ImageView imageView, String image, int w, int h, int dstW, int dstH) {
        if(ImageUtil.isGif(image)) {
            GlideUtil.loadGIF(image, R.mipmap.photo,
                    2, imageView);
        } else {
            if(ImageUtil.isLargeImage(w, h)) {
                GlideUtil.loadLargeImage(image, w, h,
                        imageView);
            } else {
                GlideUtil.loadImage(image,
                        R.mipmap.photo,
                        1, imageView);
            }
        }
    }

    /**
     * Builds the tile from the videoModel that messageHandler filled just before calling this.
     */
    private void addPendingVideo(boolean nextIsText, boolean noFollowingContent) {
        if(videoModel != null) {
            addVideoView(videoModel, contentLayout, nextIsText, noFollowingContent);
        }
    }

    /**
     * Adds a cover image with a play button, inset by 15 on each side. Tapping play opens the
     * video player activity with the model's URI, cover and name.
     */
    private void addVideoView(final MediaModel model, LinearLayout root, boolean nextIsText, boolean noFollowingContent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_trending_detail_video, null);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.layout_video_parent);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        int margin_15 = (int) context.getResources().getDimension(R.dimen.margin_15);
        params.setMargins(margin_15, 0, margin_15, 0);

        relativeLayout.setLayoutParams(params);
        ImageView mImgCover = (ImageView) relativeLayout.findViewById(R.id.img_cover);
        ImageView mImgPlay = (ImageView) relativeLayout.findViewById(R.id.img_play);
        View videoLayout = relativeLayout.findViewById(R.id.video_layout);
        // Covers starting with "http" are loaded as remote URLs; anything else is opened as a
        // local file path. The cover must be non-null for the startsWith check.
        if(model.getCover().startsWith("http")) {
            GlideUtil.loadImage(model.getCover(), 0, mImgCover);
        } else {
            GlideUtil.loadDynamicImage(new File(model.getCover()), 0, 1,
                    mImgCover, System.currentTimeMillis() + "");
        }

        mImgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.gotoVideoPlayerActivity(context, model.getUri(), model.getCover(),
                        model.getName(), model.getSize());
            }
        });

        videoLayout.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        root.addView(view);
    }

    /**
     * Builds one audio row and wires its play button as a three-way toggle based on the shared
     * player's status. Status 0 starts the clip, 1 pauses it and 2 resumes it.
     */
    private void addAudioView(final MediaModel model, LinearLayout root, boolean nextIsText, boolean noFollowingContent) {
        if (audioViews == null) {
            audioViews = new ArrayList<View>();
        }
        // The player is shared by all rows, and its status is reset to 0 each time a row is built.
        mediaPlayer = MediaPlayerUtil.getInstance();
        mediaPlayer.setStatus(0);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_trending_detail_audio, null);

        LinearLayout relativeLayout = (LinearLayout) view.findViewById(R.id.audio_content);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();

        int margin_15 = (int) context.getResources().getDimension(R.dimen.margin_15);
        // The last content item gets no bottom margin, a row before text gets 10, and any other
        // row gets 30. noFollowingContent is checked first.
        if (noFollowingContent) {
            params.setMargins(margin_15, 0, margin_15, 0);
        } else if (nextIsText) {
            params.setMargins(margin_15, 0, margin_15,(int) context.getResources().getDimension(R.dimen.margin_10));
        } else {
            params.setMargins(margin_15, 0, margin_15,(int) context.getResources().getDimension(R.dimen.margin_30));
        }
        relativeLayout.setLayoutParams(params);

        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_audio);
        audioDurationView = (TextView) view.findViewById(R.id.audio_duration);
        TextView audioTitle = (TextView) view.findViewById(R.id.audio_title);
        audioImage = (ImageView) view.findViewById(R.id.audio_lay_img);
        audioTitle.setText(model.getName());
        String audio_Duration = String.format(context.getString(R.string.faq_audio_duration), formatDuration(model.getDuration()));
        // Progress is measured in milliseconds, matching playPosition. For example, a 5-second
        // clip has a maximum of 5000, reached after 50 ticks of 100.
        progressBar.setMax(model.getDuration() * 1000);
        audioDurationView.setText(audio_Duration);
        audioViews.add(view);
        audioImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a different clip from the current one forces status 0, so it starts
                // fresh instead of pausing or resuming the previous clip.
                if (currentAudio != null && !currentAudio.getUri().equals(model.getUri())) {
                    mediaPlayer.setStatus(0);
                }
                currentAudio = model;
                audioImage = (ImageView) view.findViewById(R.id.audio_lay_img);
                audioDurationView = (TextView) view.findViewById(R.id.audio_duration);
                audioModel = model;
                switch (mediaPlayer.getStatus()) {
                    case 0:
                        // Stops the old ticker before a new clip starts, so two tasks never
                        // advance playPosition at once.
                        synchronized (TrendingDetailView.this) {
                            if(progressTask != null) {
                                progressTask.cancel();
                                progressTask = null;
                            }
                        }
                        //setting other audio views status
                        for(int i = 0; i < audioViews.size(); i++) {
                            // Resets every other row to its idle icon and duration text. The
                            // duration comes from mediaList at the same index.
                            if(!audioViews.get(i).equals(view)) {
                                ImageView temImageView = (ImageView) (audioViews.get(i)).findViewById(R.id.audio_lay_img);
                                temImageView.setImageResource(R.mipmap.audio_pic);
                                TextView audio_Duration = (TextView) (audioViews.get(i)).findViewById(R.id.audio_duration);
                                String temAudio_Duration = String.format(context.getString(R.string.faq_audio_duration),
                                        formatDuration(mediaList.get(i).getDuration()));
                                audio_Duration.setText(temAudio_Duration);
                            }
                        }

                        markPlaying(currentAudio);
                        startAudioProgress(view, model);

                        progressBar.setVisibility(View.VISIBLE);
                        audioImage.setImageResource(R.mipmap.audio_pause);
                        audioDurationView.setText(String.format(context.getString(R.string.faq_audio_duration_playing), formatDuration(model.getDuration())));

                        break;
                    case 1:
                        // Status 1 is handled as playing, so this tap pauses and stores the
                        // position.
                        pauseAudio();
                        break;
                    case 2:
                        audioImage.setImageResource(R.mipmap.audio_pause);
                        audioDurationView.setText(String.format(context.getString(R.string.faq_audio_duration_playing), formatDuration(model.getDuration())));
                        mediaPlayer.onMediaPlayerStart();
                        synchronized (TrendingDetailView.this) {
                            progressTask = new ProgressTimerTask();
                            // Resumes ticking from the stored playPosition rather than from zero,
                            // so the progress bar continues where it paused.
                            timer.schedule(progressTask, 0, 100);
                        }
                        handlePlaybackState((byte) 2);
                        break;
                    default:
                        break;
                }
            }
        });
        root.addView(view);
    }

    /**
     * Uses the shared audioImage, audioDurationView and audioModel fields, so it affects the row
     * those fields last pointed to.
     */
    private void pauseAudio() {
        audioImage.setImageResource(R.mipmap.audio_pic);
        audioDurationView.setText(String.format(context.getString(R.string.faq_audio_duration), formatDuration(audioModel.getDuration())));
        mediaPlayer.onMediaPlayerPause();
        synchronized (this) {
            if(progressTask != null) {
                progressTask.cancel();
                // Replaces the timer's estimate with the player's own position before ticking
                // stops.
                playPosition = mediaPlayer.getCurrentPosition();
                progressTask = null;
            }
        }
    }

    /**
     * Clears the playing flag on every audio model, then sets it on the given one, so at most one
     * is marked playing.
     */
    private void markPlaying(MediaModel model) {
        for(MediaModel mediaModel: mediaList) {
            mediaModel.setPlaying(false);
        }
        model.setPlaying(true);
        handlePlaybackState((byte) 2);
    }

    /**
     * Only state 3 has an effect: it pauses the audio if the player is currently playing.
     */
    private void handlePlaybackState(byte state) {
        switch (state) {
            case 0:
                break;
            case 1:
                break;
            case 2:

                break;
            case 3:
                pauseIfPlaying();
                break;
            default:
                break;
        }
    }

    private void pauseIfPlaying() {
        if(mediaPlayer.getStatus() == 1) {
            pauseAudio();
        }
    }

    /**
     * Created in startAudioProgress from the click handler, so its messages run on the UI thread
     * and may touch the row's views. Code 2 updates the bar; code 3 resets the row when the clip
     * ends.
     */
    class AudioProgressHandler extends Handler {
        MediaModel audioModel;
        View itemView;

        public AudioProgressHandler(View itemView, MediaModel audioModel) {
            this.audioModel = audioModel;
            this.itemView = itemView;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar_audio);
                    // Reads playPosition at handling time, which may already be ahead of the value
                    // when the tick was sent.
                    progressBar.setProgress(playPosition);
                    break;
                case 3:
                    if(progressTask != null) {
                        progressTask.cancel();
                    }
                    audioModel.setPlaying(false);
                    itemView.findViewById(R.id.progress_bar_audio).setVisibility(View.INVISIBLE);
                    ImageView audioImage = (ImageView) itemView.findViewById(R.id.audio_lay_img);
                    audioImage.setImageResource(R.mipmap.audio_pic);
                    TextView audioDurationView = (TextView) itemView.findViewById(R.id.audio_duration);
                    audioDurationView.setText(String.format(context.getString(R.string.faq_audio_duration), formatDuration(audioModel.getDuration())));
                    break;
            }
        }
    }

    /**
     * Runs every 100 ms on the Timer thread. Under the lock it either advances playPosition or
     * detects the end, then sends the result to the current progress handler outside the lock. For
     * example, a 3-second clip sends 30 progress ticks; the 31st tick sees 3000 and sends the end
     * message.
     */
    public class ProgressTimerTask extends TimerTask {

        @Override
        public void run() {
            Message msg = new Message();
            AudioProgressHandler handler;
            synchronized (TrendingDetailView.this) {
                // Replaced or cleared tasks exit here, so a stale task never drives the new clip's
                // handler.
                if (progressTask != this) {
                    cancel();
                    return;
                }
                if(playPosition >= audioDurationMs) {
                    cancel();
                    progressTask = null;
                    msg.what = 3;
                } else {
                    msg.what = 2;
                    playPosition += 100;
                }
                handler = progressHandler;
            }
            handler.sendMessage(msg);
        }

    }

    /**
     * Takes seconds and returns minutes and seconds using localized unit strings. For example, 125
     * gives 2 + min + 5 + sec, and 45 gives 45 + sec.
     */
    private String formatDuration(int duration) {
        if (duration >= 60) {
            int minute = duration / 60;
            int second = duration % 60;
            return minute + context.getString(R.string.time_min) + second + context.getString(R.string.time_second);
        } else {
            return duration + context.getString(R.string.time_second);
        }
    }

    /**
     * Handler, duration, position reset, playback start and scheduling all happen under one lock,
     * so a tick cannot see a half-initialised clip.
     */
    private void startAudioProgress(View itemView, MediaModel audioModel){
        synchronized (this) {
            progressHandler = new AudioProgressHandler(itemView, audioModel);
            audioDurationMs = audioModel.getDuration() * 1000;
            playPosition = 0;
            mediaPlayer.playAudio(audioModel.getUri());
            progressTask = new ProgressTimerTask();
            timer.schedule(progressTask, 0, 100);
        }
    }


    /**
     * Wraps one merged text block in a page that loads the remote stylesheet and script, then adds
     * a WebView for it to the layout. That WebView's onPageFinished resumes dispatch.
     */
    private void addHtmlContent(String html) {
        String plainText = stripHtml(html);

        // Collects the plain text of every block this instance renders; renderResources does not
        // reset it.
        htmlBuffer.append(plainText);

        String cssHtml = "<!DOCTYPE html><html>"
                + "<head>"
                + "<meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>"
                + "<meta name=\"format-detection\" content=\"telephone=no\"/>"
                + "<link rel=\"stylesheet\" href=\"%s\" type=\"text/css\" />"
                + "<style type=\"text/css\">" + "body{padding: 0 15px;} "
                + "</style>"
                + "<script src= \"%s\" >"
                + "</script>"
                + "</head>"
                + "<body>";

        // The query value is the number of whole hours since the epoch, so the URL changes at most
        // once an hour.
        String cssfile = "https://%sportal.example/resouces/css/app.css?time=" + (System.currentTimeMillis()/(60*60*1000));//3600000

        String jsfile = "https://%sportal.example/resouces/css/app.js?time=" + (System.currentTimeMillis()/(60*60*1000));


        String css, js;
        // Production uses the bare host. Any other platform value is lowercased and prefixed with
        // a dash, so "Test" gives "test-".
        if(ApiConfig.platform.equals("prod")) {
            css = String.format(cssfile, "");
            js = String.format(jsfile, "");
        } else {
            css = String.format(cssfile, ApiConfig.platform.toLowerCase() + "-");
            js = String.format(jsfile, ApiConfig.platform.toLowerCase() + "-");
        }

        // Formatting happens before the article HTML is appended, so percent signs in the text are
        // never read as format specifiers.
        cssHtml = String.format(cssHtml, css, js);

        // Inline style blocks are removed, so the remote stylesheet and the 15 px body padding
        // decide the layout.
        html = html.replaceAll("<style[^>]*?>[\\s\\S]*?<\\/style>",
                " ");
        String rawHtml = cssHtml + html + "</body></html>";

        WebView webV = createWebView();
        webV.loadDataWithBaseURL(null, rawHtml, "text/html", "UTF-8", null);
        contentLayout.addView(webV);

    }


    /**
     * Removes script blocks, style blocks, all remaining tags and every &nbsp; entity, then trims.
     * For example, "<p>a&nbsp;b</p><script>x</script>" becomes "ab".
     */
    public static String stripHtml(String inputString) {
        String htmlStr = inputString; //含html标签的字符串
        String textStr = "";
        java.util.regex.Pattern p_script;
        java.util.regex.Matcher m_script;
        java.util.regex.Pattern p_style;
        java.util.regex.Matcher m_style;
        java.util.regex.Pattern p_html;
        java.util.regex.Matcher m_html;

        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; //定义script的正则表达式
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; //定义style的正则表达式
        String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式
        String regEx_blank = "&nbsp;"; //定义空格的正则表达式

        p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll(""); //过滤script标签

        p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); //过滤style标签

        p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); //过滤html标签

        p_html = Pattern.compile(regEx_blank, Pattern.CASE_INSENSITIVE);
        m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); //过滤空格

        textStr = htmlStr.trim();

        return textStr;// 返回文本
    }



    @SuppressLint("SetJavaScriptEnabled")
    private WebView createWebView(){
        // Each text block gets its own WebView, with JavaScript, DOM storage and zoom turned on.
        WebView webView = new WebView(context);
        final WebSettings webSettings = webView.getSettings();

        webView.setLongClickable(true);
        // 设置这个允许网页JavaScript
        webSettings.setJavaScriptEnabled(true) ;
        // 设置这个允许网页自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置这个与文件相关
        webSettings.setAllowFileAccess(true);
        // 设置布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置这个放大或者缩小
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);

        // 设置这个允许开启缓存
        webSettings.setAppCacheEnabled(true);
        // 设置这个允许DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // 设置APP缓存大小
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Loads from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Continues with whatever resourceList still holds after the text run that
                // produced this page.
                dispatchResources(resourceList);
            }
        };

        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient((WebView) webView, webViewClient);

        }

        return webView;
    }
}
