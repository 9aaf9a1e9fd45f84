/*
 * Holds typed references to the bottom bar of the video preview: a ConstraintLayout with filter,
 * music and voice icons, a next label and a title label. Static inflate overloads create the
 * include_video_show_bottom layout, optionally inside a parent, and bind wraps a view tree already
 * built from it. The overloads without a component take DataBindingUtil's default one. Each path
 * casts the base result back to this type, and the constructor only stores the views it is handed.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

public abstract class IncludeVideoShowBottomBinding extends ViewDataBinding {
  public final ConstraintLayout clVideo;

  public final ImageView imgFilter;

  public final ImageView imgMusic;

  public final ImageView imgVoice;

  public final TextView tvNext;

  public final TextView tvTitleName;

  protected IncludeVideoShowBottomBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ConstraintLayout clVideo, ImageView imgFilter, ImageView imgMusic,
      ImageView imgVoice, TextView tvNext, TextView tvTitleName) {
    super(bindingComponent, root, localFieldCount);
    this.clVideo = clVideo;
    this.imgFilter = imgFilter;
    this.imgMusic = imgMusic;
    this.imgVoice = imgVoice;
    this.tvNext = tvNext;
    this.tvTitleName = tvTitleName;
  }

  public static IncludeVideoShowBottomBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new root is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeVideoShowBottomBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return (IncludeVideoShowBottomBinding) DataBindingUtil.inflate(inflater, R.layout.include_video_show_bottom, root, attachToRoot, component);
  }

  public static IncludeVideoShowBottomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeVideoShowBottomBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    return (IncludeVideoShowBottomBinding) DataBindingUtil.inflate(inflater, R.layout.include_video_show_bottom, null, false, component);
  }

  public static IncludeVideoShowBottomBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeVideoShowBottomBinding bind(View view,
      DataBindingComponent component) {
    // Casts the result of the base bind; the cast fails if view was not inflated from
    // include_video_show_bottom.
    return (IncludeVideoShowBottomBinding)bind(component, view, R.layout.include_video_show_bottom);
  }
}
