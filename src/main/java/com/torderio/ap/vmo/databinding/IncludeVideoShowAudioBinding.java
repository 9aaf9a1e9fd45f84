/*
 * Exposes the audio panel of the video screen: a ConstraintLayout holding a music and an
 * original-sound label, each with its own SeekBar. Static inflate overloads create the
 * include_video_show_audio layout, and bind overloads wrap a tree already built from it. Overloads
 * without a DataBindingComponent pass DataBindingUtil's default one on to their four- or
 * two-argument counterparts, and each path casts the base result back to this type. The
 * constructor only keeps the five views it receives.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

public abstract class IncludeVideoShowAudioBinding extends ViewDataBinding {
  public final ConstraintLayout clVideoMusic;

  public final SeekBar progressMusic;

  public final SeekBar progressOriginal;

  public final TextView tvMusic;

  public final TextView tvOriginal;

  protected IncludeVideoShowAudioBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ConstraintLayout clVideoMusic, SeekBar progressMusic,
      SeekBar progressOriginal, TextView tvMusic, TextView tvOriginal) {
    super(bindingComponent, root, localFieldCount);
    this.clVideoMusic = clVideoMusic;
    this.progressMusic = progressMusic;
    this.progressOriginal = progressOriginal;
    this.tvMusic = tvMusic;
    this.tvOriginal = tvOriginal;
  }

  public static IncludeVideoShowAudioBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeVideoShowAudioBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return (IncludeVideoShowAudioBinding) DataBindingUtil.inflate(inflater, R.layout.include_video_show_audio, root, attachToRoot, component);
  }

  public static IncludeVideoShowAudioBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeVideoShowAudioBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    // With a null parent and attachToRoot false, the returned root is detached and no layout
    // parameters are generated from a parent, so the caller must add it to a container.
    return (IncludeVideoShowAudioBinding) DataBindingUtil.inflate(inflater, R.layout.include_video_show_audio, null, false, component);
  }

  public static IncludeVideoShowAudioBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeVideoShowAudioBinding bind(View view,
      DataBindingComponent component) {
    // Wraps views that already exist instead of creating new ones; the view must come from
    // include_video_show_audio for the cast to succeed.
    return (IncludeVideoShowAudioBinding)bind(component, view, R.layout.include_video_show_audio);
  }
}
