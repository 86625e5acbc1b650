/*
 * View-binding holder for fragment_voiced, whose NestedScrollView root is exposed both through
 * getRoot and as nestedScrollView, alongside three LinearLayouts and a RecyclerView. inflate
 * inflates without attaching, optionally adds the root to the parent, and then calls bind. bind
 * looks up the three LinearLayouts, casts the root, and looks up the RecyclerView, in that order.
 * It stops with a NullPointerException naming the first id not found.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentVoicedBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout lineAudioBottom;

  @NonNull
  public final LinearLayout lineAudioRight;

  @NonNull
  public final LinearLayout lineAudioTop;

  /**
   * Holds the same object as rootView; it is not a child looked up by id.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recycleAlphabet;

  /**
   * Private, so bind is the only way to build one, and only once all four lookups have succeeded.
   */
  private FragmentVoicedBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout lineAudioBottom, @NonNull LinearLayout lineAudioRight,
      @NonNull LinearLayout lineAudioTop, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recycleAlphabet) {
    this.rootView = rootView;
    this.lineAudioBottom = lineAudioBottom;
    this.lineAudioRight = lineAudioRight;
    this.lineAudioTop = lineAudioTop;
    this.nestedScrollView = nestedScrollView;
    this.recycleAlphabet = recycleAlphabet;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoicedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoicedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_voiced, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoicedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its id.
    int id;
    // Each lookup sets id first, so on a break id names the failed view. For example, if only
    // recycle_alphabet is missing, the message names recycle_alphabet.
    missingId: {
      id = R.id.line_audio_bottom;
      LinearLayout lineAudioBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineAudioBottom == null) {
        break missingId;
      }

      id = R.id.line_audio_right;
      LinearLayout lineAudioRight = ViewBindings.findChildViewById(rootView, id);
      if (lineAudioRight == null) {
        break missingId;
      }

      id = R.id.line_audio_top;
      LinearLayout lineAudioTop = ViewBindings.findChildViewById(rootView, id);
      if (lineAudioTop == null) {
        break missingId;
      }

      // This cast sits between the lookups and does not change id. A root of another type throws a
      // ClassCastException before recycle_alphabet is checked.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.recycle_alphabet;
      RecyclerView recycleAlphabet = ViewBindings.findChildViewById(rootView, id);
      if (recycleAlphabet == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as nestedScrollView, so both fields
      // point at the same view.
      return new FragmentVoicedBinding((NestedScrollView) rootView, lineAudioBottom, lineAudioRight,
          lineAudioTop, nestedScrollView, recycleAlphabet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
