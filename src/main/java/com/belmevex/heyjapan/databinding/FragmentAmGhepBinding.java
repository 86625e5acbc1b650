/*
 * Binds the fragment_am_ghep layout with the same structure and ids as FragmentAlphabetBinding: a
 * NestedScrollView root with line_audio_bottom, line_audio_right, line_audio_top and
 * recycle_alphabet below it. The inflate methods inflate fragment_am_ghep and then call bind. bind
 * verifies the four children in a fixed order and builds the object only if all are present. Any
 * layout passed to bind must therefore carry those four ids beneath a NestedScrollView root.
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

public final class FragmentAmGhepBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout lineAudioBottom;

  @NonNull
  public final LinearLayout lineAudioRight;

  @NonNull
  public final LinearLayout lineAudioTop;

  /**
   * Refers to the root view itself, so it is the same object getRoot() returns.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recycleAlphabet;

  private FragmentAmGhepBinding(@NonNull NestedScrollView rootView,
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
  public static FragmentAmGhepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAmGhepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params are taken from parent. The root is attached solely by the addView below,
    // and that call requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_am_ghep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAmGhepBinding bind(@NonNull View rootView) {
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

      // findChildViewById searches only the root's descendants, so the root is cast directly. If
      // it is not a NestedScrollView, a ClassCastException is thrown before recycle_alphabet is
      // checked.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.recycle_alphabet;
      RecyclerView recycleAlphabet = ViewBindings.findChildViewById(rootView, id);
      if (recycleAlphabet == null) {
        break missingId;
      }

      return new FragmentAmGhepBinding((NestedScrollView) rootView, lineAudioBottom, lineAudioRight,
          lineAudioTop, nestedScrollView, recycleAlphabet);
    }
    // If line_audio_right is the first absent view, the message ends in id/line_audio_right, even
    // when recycle_alphabet is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
