/*
 * Holds typed references to view_album_puzzle's RecyclerView and start TextView. Its static
 * factories inflate that layout or attach to a view already inflated from it. Overloads without a
 * component use DataBindingUtil's default component, and the concrete subclass fills the two final
 * fields through the protected constructor.
 */
package com.torderio.ap.vmo.databinding;

/**
 * Typed handle on view_album_puzzle: the photos chosen for a collage and the button that starts it.
 */
public abstract class ViewAlbumPuzzleBinding extends android.databinding.ViewDataBinding {
  public final android.support.v7.widget.RecyclerView rvCollage;
  public final android.widget.TextView tvStart;

  protected ViewAlbumPuzzleBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root,
      int _localFieldCount,
      android.support.v7.widget.RecyclerView rvCollage,
      android.widget.TextView tvStart) {
    // _localFieldCount becomes the number of fields ViewDataBinding observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCollage = rvCollage;
    this.tvStart = tvStart;
  }

  public static ViewAlbumPuzzleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewAlbumPuzzleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot, android.databinding.DataBindingComponent component) {
    return android.databinding.DataBindingUtil.<ViewAlbumPuzzleBinding>inflate(inflater, com.torderio.ap.vmo.R.layout.view_album_puzzle, root, attachToRoot, component);
  }

  public static ViewAlbumPuzzleBinding inflate(android.view.LayoutInflater inflater) {
    // No parent and no attaching, so the result has no parent layout params.
    return inflate(inflater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewAlbumPuzzleBinding bind(android.view.View view) {
    // The default component may be null; it is read at call time.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ViewAlbumPuzzleBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // The view must come from view_album_puzzle for this cast to match.
    return (ViewAlbumPuzzleBinding) bind(component, view, com.torderio.ap.vmo.R.layout.view_album_puzzle);
  }
}
