/*
 * Exposes the save panel of the video preview, a RelativeLayout and its save icon, and offers
 * static factories for the include_video_show_save layout. The inflate overloads build a new tree,
 * with or without a parent, and bind wraps an existing one. Overloads lacking a component fall
 * back to DataBindingUtil's default component. The protected constructor only stores the two
 * views, so a subclass must locate them.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torderio.ap.vmo.R;

public abstract class IncludeVideoShowSaveBinding extends ViewDataBinding {
  public final RelativeLayout clVideoSave;

  public final ImageView imgVideoSave;

  protected IncludeVideoShowSaveBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, RelativeLayout clVideoSave, ImageView imgVideoSave) {
    super(bindingComponent, root, localFieldCount);
    this.clVideoSave = clVideoSave;
    this.imgVideoSave = imgVideoSave;
  }

  public static IncludeVideoShowSaveBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeVideoShowSaveBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return (IncludeVideoShowSaveBinding) DataBindingUtil.inflate(inflater, R.layout.include_video_show_save, root, attachToRoot, component);
  }

  public static IncludeVideoShowSaveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeVideoShowSaveBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    // Creates a detached tree; the caller must add the returned root to a container before it is
    // shown.
    return (IncludeVideoShowSaveBinding) DataBindingUtil.inflate(inflater, R.layout.include_video_show_save, null, false, component);
  }

  public static IncludeVideoShowSaveBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeVideoShowSaveBinding bind(View view,
      DataBindingComponent component) {
    // The view must come from include_video_show_save, or the cast of the base bind result throws
    // ClassCastException.
    return (IncludeVideoShowSaveBinding)bind(component, view, R.layout.include_video_show_save);
  }
}
