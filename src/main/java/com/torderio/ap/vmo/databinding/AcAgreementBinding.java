/*
 * Exposes typed references to the views of the ac_agreement layout: an action-bar view, a bar view
 * and a WebView. Each static inflate and bind overload ends in a call that names
 * R.layout.ac_agreement. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). The constructor only stores the views it is given, so a
 * concrete subclass must find them in the inflated hierarchy first.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torderio.ap.vmo.R;

public abstract class AcAgreementBinding extends ViewDataBinding {
  @NonNull
  public final View layoutActionBar;

  @NonNull
  public final View viewBar;

  @NonNull
  public final WebView webView;

  protected AcAgreementBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View layoutActionBar, View viewBar, WebView webView) {
    // The local field count tells the base class how many observable fields this binding may
    // listen to.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutActionBar = layoutActionBar;
    this.viewBar = viewBar;
    this.webView = webView;
  }

  @NonNull
  public static AcAgreementBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AcAgreementBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    // The cast succeeds only when the inflated layout maps to this binding class; otherwise it
    // throws ClassCastException.
    return (AcAgreementBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.ac_agreement, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AcAgreementBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AcAgreementBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false leaves the new root detached, with no parent layout
    // params applied.
    return (AcAgreementBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.ac_agreement, null, false, bindingComponent);
  }

  public static AcAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AcAgreementBinding bind(@NonNull View view,
      DataBindingComponent bindingComponent) {
    // Wraps a view that is already inflated, which must be the root of ac_agreement, instead of
    // inflating a new one.
    return (AcAgreementBinding)bind(bindingComponent, view, R.layout.ac_agreement);
  }
}
