/*
 * Binds trending posts into rows showing the title, description, upvote and share counts, a try-on
 * icon, and a cover that is a still image, an image with a muted inline video player, or an empty
 * placeholder. The video frame size comes from ViewSizeUtils once, at construction. Taps on the
 * try-on, praise and share areas are passed to an OnClickItemListener by bind position. Taps on
 * the player or the cover open the full-screen video screen with the post's share data and a start
 * position. The hosting screen drives inline playback through startPlay, releaseVideoPlay and
 * resumePlayer. Mute is applied on the shared GSYVideoManager at construction, on each prepare and
 * on each start.
 */
package com.torderio.ap.vmo.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.AdapterTrendingBinding;
import com.torderio.ap.vmo.model.trending.EnvelopeBean;
import com.torderio.ap.vmo.model.trending.TrendingModel;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.DataCleanManager;
import com.torderio.ap.vmo.util.FormatUtil;
import com.torderio.ap.vmo.util.GlideUtil;
import com.torderio.ap.vmo.util.StringUtils;
import com.torderio.ap.vmo.util.VideoUtil;
import com.torderio.ap.vmo.util.ViewSizeUtils;
import com.torderio.videoplayerlibrary.video.VMOVideoPlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.List;

public class TrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "TrendingAdapter";
    /**
     * Pixel height of the video frame, taken from index 1 of ViewSizeUtils.getVideoSize; index 0
     * gives the width below.
     */
    private int videoHeight = 0;
    private int videoWidth = 0;
    private Context mContext;
    private List<TrendingModel> mData;
    /**
     * Set only when a player is tapped, so it stays null until the first tap and resumePlayer does
     * nothing before then.
     */
    private VMOVideoPlayer mCurrentPlayer;
    /**
     * Must be set through setOnClickItemListener before the user taps a row, because every click
     * handler calls it directly.
     */
    private OnClickItemListener onClickItemListener;

    public TrendingAdapter(Context context, List<TrendingModel> datas) {
        mContext = context;
        mData = datas;
        videoWidth = ViewSizeUtils.getVideoSize(context)[0];
        videoHeight = ViewSizeUtils.getVideoSize(context)[1];
        // Mute is set on the one shared manager, so every inline player in the list starts silent.
        GSYVideoManager.instance().setNeedMute(true);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_trending, parent, false);
        return  new BindingHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        BindingHolder bindingHolder = (BindingHolder) holder;
        final AdapterTrendingBinding binding = (AdapterTrendingBinding) bindingHolder
                .getBinding();
        TrendingModel trendingModel = mData.get(position);
        if (trendingModel != null) {
            binding.tvTitle.setText(trendingModel.getTitle());
            binding.tvDesciption.setText(trendingModel.getDescription());
            // Concatenating with "" turns the formatted count into a String for setText.
            binding.tvPraiseNumber.setText("" + FormatUtil.formatNumbers(trendingModel.getUpvoteCount()));
            binding.tvShareNumber.setText("" + FormatUtil.formatNumbers(trendingModel.getShareCount()));
            // Each bind resizes the video frame to the constructor's dimensions; the cast requires
            // the frame to sit inside a ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewVideoCover.fraVideo.getLayoutParams();
            layoutParams.height = videoHeight;
            layoutParams.width = videoWidth;
            binding.viewVideoCover.fraVideo.setLayoutParams(layoutParams);

            /**
             * 如果look id 或 P id 存在,显示该图标
             */
            if((trendingModel.getLook() !=null && StringUtils.isNotBlank(trendingModel.getLook().getId()))
                    || (trendingModel.getProduct() != null && StringUtils.isNotBlank(trendingModel.getProduct().getP_id()))){
                binding.imgTryOn.setVisibility(View.VISIBLE);
            }else {
                binding.imgTryOn.setVisibility(View.INVISIBLE);
            }

            // Three display cases follow: no envelope shows an empty cover; an envelope without a
            // video URL shows only the cover image; a video URL shows the player with a duration
            // and size label.
            if (trendingModel.getEnvelope() != null) {
                String videoUrl = trendingModel.getEnvelope().getVideoUrl();

                // The cover image loads before the branch, so both the cover-only and the video
                // cases show it.
                GlideUtil.loadImage(trendingModel.getEnvelope().getEnvelopeUrl(), binding.viewVideoCover.imgCover, 2);

                if (TextUtils.isEmpty(videoUrl)) {
                    binding.viewVideoCover.fraVideoCover.setVisibility(View.VISIBLE);
                    binding.viewVideoCover.viewVideo.setVisibility(View.GONE);
                    binding.viewVideoCover.videoPlayer.setVisibility(View.GONE);
                    binding.viewVideoCover.tvVideoSize.setVisibility(View.GONE);
                    binding.viewVideoCover.viewBackground.setVisibility(View.GONE);
                } else {
                    // Builds text such as "<duration label>：<formatted duration>  <size
                    // label>：<formatted size>", with both labels read from string resources.
                    String videoDetailStr = mContext.getResources().getString(R.string.duration) + "：" + VideoUtil.getFormatDurationSize2(trendingModel.getEnvelope().getDuration()) + "  "
                            + mContext.getResources().getString(R.string.size) + "：" + DataCleanManager.getFormatSize(trendingModel.getEnvelope().getSize());
                    binding.viewVideoCover.tvVideoSize.setVisibility(View.VISIBLE);
                    binding.viewVideoCover.viewBackground.setVisibility(View.VISIBLE);
                    binding.viewVideoCover.tvVideoSize.setText(videoDetailStr);
                    binding.viewVideoCover.videoPlayer.loadCover(trendingModel.getEnvelope().getEnvelopeUrl(),-1);
                    binding.viewVideoCover.videoPlayer.getMute().setVisibility(View.GONE);
                    binding.viewVideoCover.videoPlayer.setAlwaysHideBottomContainer(true);
                    // The model's showing flag decides whether the inline player or the cover is
                    // visible, so a recycled row shows the state stored for its post rather than
                    // the previous one.
                    if (trendingModel.isShowing()) {
                        binding.viewVideoCover.fraVideoCover.setVisibility(View.GONE);
                        binding.viewVideoCover.viewVideo.setVisibility(View.GONE);
                        binding.viewVideoCover.videoPlayer.setVisibility(View.VISIBLE);
                    } else {
                        binding.viewVideoCover.fraVideoCover.setVisibility(View.VISIBLE);
                        binding.viewVideoCover.viewVideo.setVisibility(View.VISIBLE);
                        binding.viewVideoCover.videoPlayer.setVisibility(View.GONE);
                    }
                    // Turns off the player's own touch gestures so that taps reach the click
                    // listener set below.
                    binding.viewVideoCover.videoPlayer.setIsTouchWiget(false);
                    // When playback finishes, the cover and play overlay come back. On prepare,
                    // mute is applied again and playback seeks to any saved position; for example,
                    // a saved 12000 resumes there, while 0 starts from the beginning.
                    binding.viewVideoCover.videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

                        @Override
                        public void onAutoComplete(String url, Object... objects) {
                            super.onAutoComplete(url, objects);
                            binding.viewVideoCover.viewVideo.setVisibility(View.VISIBLE);
                            binding.viewVideoCover.fraVideoCover.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            GSYVideoManager.instance().setNeedMute(true);
                            if(trendingModel.getCurrentPosition() != 0L){
                                binding.viewVideoCover.videoPlayer.seekToPosition(trendingModel.getCurrentPosition());
                            }

                        }
                    });

                    // A tap on the thumbnail opens full screen from 0. A tap anywhere else on the
                    // player first stores the shared manager's current position, so full screen
                    // continues from where the inline video was.
                    binding.viewVideoCover.videoPlayer.setOnPlayerClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // Recorded here so that resumePlayer can restart this same player
                            // later.
                            mCurrentPlayer = binding.viewVideoCover.videoPlayer;
                            if (v.getId() == R.id.thumb) {
                                trendingModel.setCurrentPosition(0L);
                            } else {
                                if (mCurrentPlayer.isInPlayingState()){
                                    mCurrentPlayer.onBaseUiShow();
                                }
                                // The position is read from the shared GSYVideoManager, which
                                // tracks whichever video is playing, not from this row's player
                                // object.
                                trendingModel.setCurrentPosition(GSYVideoManager.instance().getCurrentPosition());
                            }
                            // The model's stored position is passed on, so it is 0 after a
                            // thumbnail tap and the live position otherwise.
                            AppNavigator.gotoVideoPlayerActivity(mContext, trendingModel.getEnvelope().getVideoUrl(),
                                    trendingModel.getEnvelope().getEnvelopeUrl(), trendingModel.getShareImgUrl(), trendingModel.getTitle(),
                                    trendingModel.getShareTargetUrl(), trendingModel.getShareText(), trendingModel.getId(),
                                    trendingModel.getCurrentPosition(), trendingModel.getEnvelope().getSize());
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    // Looks the item up by the holder's layout position at click time rather than
                    // the bind-time position. It opens full screen from 0 when that item has a
                    // non-blank video URL, and otherwise hands the tap to onItemClick.
                    binding.viewVideoCover.fraVideoCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            TrendingModel dataBean = mData.get(holder.getLayoutPosition());
                            if (dataBean != null && dataBean.getEnvelope() != null && StringUtils.isNotBlank(dataBean.getEnvelope().getVideoUrl())) {
                                EnvelopeBean envelopeBean = dataBean.getEnvelope();
                                AppNavigator.gotoVideoPlayerActivity(mContext, envelopeBean.getVideoUrl(),
                                        envelopeBean.getEnvelopeUrl(), dataBean.getShareImgUrl(), dataBean.getTitle(),
                                        dataBean.getShareTargetUrl(), dataBean.getShareText(), dataBean.getId(), 0L, envelopeBean.getSize());
                            } else {
                                onClickItemListener.onItemClick(holder.getLayoutPosition());
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }

            } else {
                // With no envelope, the cover drawable is cleared so a recycled row does not keep
                // showing another post's image.
                binding.viewVideoCover.fraVideoCover.setVisibility(View.VISIBLE);
                binding.viewVideoCover.viewVideo.setVisibility(View.GONE);
                binding.viewVideoCover.videoPlayer.setVisibility(View.GONE);
                binding.viewVideoCover.tvVideoSize.setVisibility(View.GONE);
                binding.viewVideoCover.imgCover.setImageDrawable(null);
            }
            // Runs for every non-null post, whichever cover case was chosen.
            binding.viewVideoCover.videoPlayer.hideBackButton();

            // The upvote flag picks both the icon and the count's text color, so both are reset on
            // each bind.
            if (trendingModel.isUpvote()) {
                binding.imgPraise.setImageResource(R.mipmap.ic_trending_praise_presseddown);
                binding.tvPraiseNumber.setTextColor(mContext.getResources().getColor(R.color.app_theme));
            } else {
                binding.imgPraise.setImageResource(R.mipmap.ic_trending_praise_nopressed);
                binding.tvPraiseNumber.setTextColor(mContext.getResources().getColor(R.color.color_444444));
            }

            // Listeners are attached after the view state is set, and each captures this bind's
            // position.
            initListener(binding, position);
        }
        bindingHolder.binding.executePendingBindings();
    }

    /**
     * The caller supplies the holder and the URL. Playback starts with an empty title, mute is set
     * again, and the player is swapped in for the cover.
     */
    public void startPlay(RecyclerView.ViewHolder viewHolder, String videoUrl) {
        BindingHolder bindingHolder = (BindingHolder) viewHolder;
        final AdapterTrendingBinding binding = (AdapterTrendingBinding) bindingHolder
                .getBinding();
        binding.viewVideoCover.videoPlayer.startPlayWithTitle(videoUrl, true, "");
        binding.viewVideoCover.videoPlayer.startPlayback();
        GSYVideoManager.instance().setNeedMute(true);
        binding.viewVideoCover.videoPlayer.setVisibility(View.VISIBLE);
        binding.viewVideoCover.fraVideoCover.setVisibility(View.GONE);
    }

    /**
     * A null holder does nothing. Otherwise, releaseAllVideos stops every video held by the shared
     * manager, not only this holder's, and this row's cover is shown again.
     */
    public void releaseVideoPlay(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null) {
            BindingHolder bindingHolder = (BindingHolder) viewHolder;
            final AdapterTrendingBinding binding = (AdapterTrendingBinding) bindingHolder
                    .getBinding();
            binding.viewVideoCover.videoPlayer.setVisibility(View.GONE);
            GSYVideoManager.releaseAllVideos();
            binding.viewVideoCover.fraVideoCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restarts the last player the user tapped, with mute applied first.
     */
    public void resumePlayer() {
        if (mCurrentPlayer != null) {
            GSYVideoManager.instance().setNeedMute(true);
            mCurrentPlayer.startPlayback();
        }
    }

    /**
     * Each handler passes the position captured when the row was bound.
     */
    private void initListener(AdapterTrendingBinding binding, final int position) {
        binding.imgTryOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onClickItemListener.onClickTryOn(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        binding.llPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onClickItemListener.onPraise(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        binding.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onClickItemListener.onShare(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Binds the inflated trending layout through DataBindingUtil when it is built. Its
     * setOnClickListener attaches to the whole row view.
     */
    public class BindingHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;
        private View view;

        public BindingHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            view = itemView;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }


        public void setOnClickListener(View.OnClickListener listener) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Every callback receives a position in the adapter's data list.
     */
    public interface OnClickItemListener {
        void onItemClick(int position);

        void onClickTryOn(int position);

        void onPraise(int position);

        void onShare(int position);
    }
}
