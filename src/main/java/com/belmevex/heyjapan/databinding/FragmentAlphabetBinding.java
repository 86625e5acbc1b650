/*
 * Binds the fragment_alphabet layout: a NestedScrollView root holding three LinearLayouts
 * (line_audio_bottom, line_audio_right, line_audio_top) and a RecyclerView (recycle_alphabet).
 * Both inflate methods end in bind. bind resolves the four children one at a time, builds the
 * object only when all exist, and otherwise throws with the first missing id. The root is exposed
 * twice, through getRoot() and through the nestedScrollView field.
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

public final class FragmentAlphabetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout lineAudioBottom;

  @NonNull
  public final LinearLayout lineAudioRight;

  @NonNull
  public final LinearLayout lineAudioTop;

  /**
   * Always the same object as rootView; bind sets it from the root rather than finding it by id.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recycleAlphabet;

  private FragmentAlphabetBinding(@NonNull NestedScrollView rootView,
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
  public static FragmentAlphabetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. Attaching happens only through the addView
    // call below, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_alphabet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlphabetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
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

      // findChildViewById searches only below the root, so the root view for this field is taken
      // by cast. The id variable is not updated at this step, and a root of another type ends in
      // ClassCastException rather than the missing-view message.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.recycle_alphabet;
      RecyclerView recycleAlphabet = ViewBindings.findChildViewById(rootView, id);
      if (recycleAlphabet == null) {
        break missingId;
      }

      return new FragmentAlphabetBinding((NestedScrollView) rootView, lineAudioBottom,
          lineAudioRight, lineAudioTop, nestedScrollView, recycleAlphabet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
