/*
 * Exposes typed references to the ten views of the ac_info_edit layout: the name label and
 * EditText, the gender label, card and TypeChooseIndictor, the birthday row and text, the save
 * button, and the bar views. Every inflate and bind overload ends in a call that names
 * R.layout.ac_info_edit. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent(). The constructor only stores the views it is passed, so a
 * subclass must look them up in the inflated tree and hand them over in parameter order.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.widget.TypeChooseIndictor;

public abstract class AcInfoEditBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final CardView cvGender;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final TypeChooseIndictor indictorGender;

  @NonNull
  public final View layoutActionBar;

  @NonNull
  public final RelativeLayout relBirthday;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewBar;

  protected AcInfoEditBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView btnSave, CardView cvGender, EditText edtName,
      TypeChooseIndictor indictorGender, View layoutActionBar, RelativeLayout relBirthday,
      TextView tvBirthday, TextView tvGender, TextView tvName, View viewBar) {
    // The local field count passed up tells the base class how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.cvGender = cvGender;
    this.edtName = edtName;
    this.indictorGender = indictorGender;
    this.layoutActionBar = layoutActionBar;
    this.relBirthday = relBirthday;
    this.tvBirthday = tvBirthday;
    this.tvGender = tvGender;
    this.tvName = tvName;
    this.viewBar = viewBar;
  }

  @NonNull
  public static AcInfoEditBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AcInfoEditBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    // The cast throws ClassCastException if the inflated layout maps to a different binding class.
    return (AcInfoEditBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.ac_info_edit, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AcInfoEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AcInfoEditBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // Inflating with a null parent and attachToRoot false returns a detached root with no parent
    // layout params.
    return (AcInfoEditBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.ac_info_edit, null, false, bindingComponent);
  }

  public static AcInfoEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AcInfoEditBinding bind(@NonNull View view,
      DataBindingComponent bindingComponent) {
    // Binds an existing view, which must be the root of ac_info_edit, instead of inflating a new
    // layout.
    return (AcInfoEditBinding)bind(bindingComponent, view, R.layout.ac_info_edit);
  }
}
