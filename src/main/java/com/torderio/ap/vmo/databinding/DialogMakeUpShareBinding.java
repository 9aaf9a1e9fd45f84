/*
 * Gives typed access to four views of dialog_make_up_share and offers static factories for them.
 * The inflate overloads build a new tree and the bind overloads wrap an existing one. Overloads
 * without a component use DataBindingUtil's default, and each ends in a call naming
 * R.layout.dialog_make_up_share.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on dialog_make_up_share: the share text with its copy button, the share button and
 * the close button.
 */
public abstract class DialogMakeUpShareBinding extends android.databinding.ViewDataBinding {
  public final android.widget.TextView btnCopy;
  public final android.widget.ImageView imgCancle;
  public final android.widget.ImageView imgShare;
  public final android.widget.TextView txtShareTips;

  /**
   * The subclass passes the views in this field order, taking each from its slot in the mapped
   * array.
   */
  protected DialogMakeUpShareBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount,
      android.widget.TextView btnCopy,
      android.widget.ImageView imgCancle,
      android.widget.ImageView imgShare,
      android.widget.TextView txtShareTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCopy = btnCopy;
    this.imgCancle = imgCancle;
    this.imgShare = imgShare;
    this.txtShareTips = txtShareTips;
  }

  public static DialogMakeUpShareBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DialogMakeUpShareBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    // root becomes the parent only when attachToRoot is true; otherwise it only supplies layout
    // parameters.
    return android.databinding.DataBindingUtil.<DialogMakeUpShareBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.dialog_make_up_share, root, attachToRoot, component);
  }

  public static DialogMakeUpShareBinding inflate(android.view.LayoutInflater inflater) {
    // Passes a null parent without attaching, so the caller places the returned root.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DialogMakeUpShareBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DialogMakeUpShareBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // The view must be the root of an inflated dialog_make_up_share tree; the result is cast to
    // this type.
    return (DialogMakeUpShareBinding) bind(component, view, com.torderio.ap.vmo.R.layout.dialog_make_up_share);
  }
}
