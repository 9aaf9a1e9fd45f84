/*
 * Describes the video preview screen: a FrameLayout holding a VMOVideoPlayer and a back image,
 * plus three nested bindings, taken from their own layouts, for the bottom bar, the audio panel
 * and the save panel. The constructor stores each nested binding and right after registers it with
 * setContainedBinding, marking this binding as its container. The static inflate and bind
 * overloads mirror each other, the shorter ones supplying DataBindingUtil's default component
 * before reaching the layout id include_video_show.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torderio.ap.vmo.R;
import com.torderio.videoplayerlibrary.video.VMOVideoPlayer;

public abstract class IncludeVideoShowBinding extends ViewDataBinding {
  public final FrameLayout fraVideo;

  public final ImageView imgVideoBack;

  public final IncludeVideoShowAudioBinding includeVideoShowAudio;

  public final IncludeVideoShowBottomBinding includeVideoShowBottom;

  public final IncludeVideoShowSaveBinding includeVideoShowSave;

  public final VMOVideoPlayer videoPlayer;

  protected IncludeVideoShowBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, FrameLayout fraVideo, ImageView imgVideoBack,
      IncludeVideoShowAudioBinding includeVideoShowAudio,
      IncludeVideoShowBottomBinding includeVideoShowBottom,
      IncludeVideoShowSaveBinding includeVideoShowSave, VMOVideoPlayer videoPlayer) {
    super(bindingComponent, root, localFieldCount);
    this.fraVideo = fraVideo;
    this.imgVideoBack = imgVideoBack;
    this.includeVideoShowAudio = includeVideoShowAudio;
    // Each child is registered right after assignment, so the field is set before the base class
    // records it as contained; a new nested binding field needs the same pair of lines.
    setContainedBinding(this.includeVideoShowAudio);
    this.includeVideoShowBottom = includeVideoShowBottom;
    setContainedBinding(this.includeVideoShowBottom);
    this.includeVideoShowSave = includeVideoShowSave;
    setContainedBinding(this.includeVideoShowSave);
    this.videoPlayer = videoPlayer;
  }

  public static IncludeVideoShowBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeVideoShowBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    // Inflating this layout also builds the three included layouts, so their bindings arrive ready
    // in the constructor.
    return (IncludeVideoShowBinding) DataBindingUtil.inflate(inflater, R.layout.include_video_show, root, attachToRoot, component);
  }

  public static IncludeVideoShowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeVideoShowBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    return (IncludeVideoShowBinding) DataBindingUtil.inflate(inflater, R.layout.include_video_show, null, false, component);
  }

  public static IncludeVideoShowBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeVideoShowBinding bind(View view,
      DataBindingComponent component) {
    return (IncludeVideoShowBinding)bind(component, view, R.layout.include_video_show);
  }
}
