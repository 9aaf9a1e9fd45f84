/*
 * Exposes typed references to the activity_album_list layout: an action-bar view, a bar view, a
 * ListView of albums, and the ViewAlbumPuzzleBinding of an included view_album_puzzle layout. Each
 * static inflate and bind overload ends in a call that names R.layout.activity_album_list. The
 * overloads without a component use DataBindingUtil.getDefaultComponent(). The constructor stores
 * the views and registers the included binding as contained by this one.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torderio.ap.vmo.R;

public abstract class ActivityAlbumListBinding extends ViewDataBinding {
  @NonNull
  public final View layoutActionBar;

  @NonNull
  public final ListView lvAlbumsList;

  @NonNull
  public final ViewAlbumPuzzleBinding viewAlbumPuzzle;

  @NonNull
  public final View viewBar;

  protected ActivityAlbumListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View layoutActionBar, ListView lvAlbumsList,
      ViewAlbumPuzzleBinding viewAlbumPuzzle, View viewBar) {
    // The local field count lets the subclass observe the included binding as a field.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutActionBar = layoutActionBar;
    this.lvAlbumsList = lvAlbumsList;
    this.viewAlbumPuzzle = viewAlbumPuzzle;
    // Registers the included binding as contained by this one, so it is tracked together with this
    // binding.
    setContainedBinding(this.viewAlbumPuzzle);
    this.viewBar = viewBar;
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    // The cast throws ClassCastException if the inflated layout maps to another binding class.
    return (ActivityAlbumListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_album_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the root comes back detached.
    return (ActivityAlbumListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_album_list, null, false, bindingComponent);
  }

  public static ActivityAlbumListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAlbumListBinding bind(@NonNull View view,
      DataBindingComponent bindingComponent) {
    // Binds an already inflated activity_album_list root rather than inflating a new one.
    return (ActivityAlbumListBinding)bind(bindingComponent, view, R.layout.activity_album_list);
  }
}
