/*
 * Abstract binding for activity_make_up_show that holds the bindings of its two included layouts
 * rather than plain views. The constructor stores each include and registers it with
 * setContainedBinding. The static inflate and bind overloads reach DataBindingUtil with
 * R.layout.activity_make_up_show, using the default component when none is given.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on activity_make_up_show: the finished photo (includePhotoShow) and the recorded
 * video (includeVideoShow), one of which the screen shows.
 */
public abstract class ActivityMakeUpShowBinding extends android.databinding.ViewDataBinding {
  public final com.torderio.ap.vmo.databinding.IncludePhotoShowBinding includePhotoShow;
  public final com.torderio.ap.vmo.databinding.IncludeVideoShowBinding includeVideoShow;

  protected ActivityMakeUpShowBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount,
      com.torderio.ap.vmo.databinding.IncludePhotoShowBinding includePhotoShow,
      com.torderio.ap.vmo.databinding.IncludeVideoShowBinding includeVideoShow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includePhotoShow = includePhotoShow;
    // Makes this binding the include's container, so rebind requests raised by includePhotoShow
    // are routed through this binding.
    setContainedBinding(this.includePhotoShow);
    this.includeVideoShow = includeVideoShow;
    setContainedBinding(this.includeVideoShow);
  }

  public static ActivityMakeUpShowBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMakeUpShowBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    // The type argument lets DataBindingUtil.inflate return this class without a cast.
    return android.databinding.DataBindingUtil.<ActivityMakeUpShowBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.activity_make_up_show, root, attachToRoot, component);
  }

  public static ActivityMakeUpShowBinding inflate(android.view.LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMakeUpShowBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMakeUpShowBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // Returns the binding for a view inflated from activity_make_up_show.
    return (ActivityMakeUpShowBinding) bind(component, view, com.torderio.ap.vmo.R.layout.activity_make_up_show);
  }
}
