/*
 * Gives a typed handle on fragment_make_up_photo1 with no view fields. The inflate overloads
 * resolve the layout through DataBindingUtil and use the default component when none is passed.
 * The bind overloads wrap an existing tree rooted in that layout.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on fragment_make_up_photo1, the page under the finished photo in include_photo_show.
 * It binds no views.
 */
public abstract class FragmentMakeUpPhoto1Binding extends android.databinding.ViewDataBinding {
  /**
   * Passes the arguments straight to ViewDataBinding, because there are no fields to set.
   */
  protected FragmentMakeUpPhoto1Binding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static FragmentMakeUpPhoto1Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMakeUpPhoto1Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    // The generic type argument replaces a cast, so a layout id that maps to another binding fails
    // at the assignment of the result.
    return android.databinding.DataBindingUtil.<FragmentMakeUpPhoto1Binding>inflate(inflater, com.torderio.ap.vmo.R.layout.fragment_make_up_photo1, root, attachToRoot, component);
  }

  public static FragmentMakeUpPhoto1Binding inflate(android.view.LayoutInflater inflater) {
    // Inflates detached with the default component; no overload pairs the inflater with an
    // explicit component alone.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMakeUpPhoto1Binding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMakeUpPhoto1Binding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // The view must be the root of fragment_make_up_photo1.
    return (FragmentMakeUpPhoto1Binding) bind(component, view, com.torderio.ap.vmo.R.layout.fragment_make_up_photo1);
  }
}
