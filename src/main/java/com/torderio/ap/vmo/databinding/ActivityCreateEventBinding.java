/*
 * Holds typed references to the views of R.layout.activity_create_event and offers static
 * factories that inflate the layout or bind an existing view of it. Overloads without a
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent() on. The protected constructor
 * sets each field once from the views a subclass found.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torderio.ap.vmo.R;

/**
 * Typed view references for R.layout.activity_create_event: the event text and the grid of
 * photos and videos.
 */
public abstract class ActivityCreateEventBinding extends ViewDataBinding {
  @NonNull
  public final EditText editDesc;

  @NonNull
  public final View layoutActionBar;

  @NonNull
  public final RecyclerView rvImages;

  /**
   * Views are assigned by parameter position: description field, action bar, then the
   * RecyclerView.
   */
  protected ActivityCreateEventBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText editDesc, View layoutActionBar, RecyclerView rvImages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editDesc = editDesc;
    this.layoutActionBar = layoutActionBar;
    this.rvImages = rvImages;
  }

  @NonNull
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true the layout is added to root. Otherwise root only supplies layout
    // params. The cast relies on the binding made for this layout being of this type.
    return (ActivityCreateEventBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_create_event, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return (ActivityCreateEventBinding) DataBindingUtil
        .inflate(inflater, R.layout.activity_create_event, null, false, bindingComponent);
  }

  public static ActivityCreateEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCreateEventBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view already inflated from activity_create_event instead of inflating a new one.
    return (ActivityCreateEventBinding)bind(bindingComponent, view, R.layout.activity_create_event);
  }
}
