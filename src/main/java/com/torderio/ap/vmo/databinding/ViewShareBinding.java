/*
 * Holds the four share-button rows of the view_share layout as final fields and offers static
 * factories that build the binding. The inflate overloads narrow down to one that calls
 * DataBindingUtil.inflate on R.layout.view_share. Where the caller leaves arguments out, they fill
 * in the default DataBindingComponent, a null parent and attachToRoot false. The bind overloads
 * wrap a view already inflated from that layout, and the concrete binding class is what passes the
 * found views to the constructor.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on view_share: the WeChat, Moments, QQ and QZone share buttons.
 */
public abstract class ViewShareBinding extends android.databinding.ViewDataBinding {
  public final android.widget.LinearLayout llCircleOfFriends;
  public final android.widget.LinearLayout llQq;
  public final android.widget.LinearLayout llQzone;
  public final android.widget.LinearLayout llWechat;

  /**
   * Takes the rows already found in the layout; _localFieldCount is passed on to ViewDataBinding
   * as the number of observable fields to watch.
   */
  protected ViewShareBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount,
      android.widget.LinearLayout llCircleOfFriends,
      android.widget.LinearLayout llQq,
      android.widget.LinearLayout llQzone,
      android.widget.LinearLayout llWechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCircleOfFriends = llCircleOfFriends;
    this.llQq = llQq;
    this.llQzone = llQzone;
    this.llWechat = llWechat;
  }

  public static ViewShareBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewShareBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    return android.databinding.DataBindingUtil.<ViewShareBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.view_share, root, attachToRoot, component);
  }

  public static ViewShareBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewShareBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewShareBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    return (ViewShareBinding) bind(component, view, com.torderio.ap.vmo.R.layout.view_share);
  }
}
