/*
 * View-binding holder for fragment_vocabularys, whose root is a NestedScrollView exposed both
 * through getRoot and as scrollingView, alongside a single RecyclerView. inflate inflates without
 * attaching, adds the root to the parent when attachToParent is set, and then calls bind. bind
 * looks up only the RecyclerView by id. If that view is absent, it throws with the view's resource
 * name.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentVocabularysBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rcvVocabularys;

  /**
   * Refers to the same object as rootView, not to a separate child view.
   */
  @NonNull
  public final NestedScrollView scrollingView;

  private FragmentVocabularysBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView rcvVocabularys, @NonNull NestedScrollView scrollingView) {
    this.rootView = rootView;
    this.rcvVocabularys = rcvVocabularys;
    this.scrollingView = scrollingView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVocabularysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVocabularysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vocabularys, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVocabularysBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.rcv_vocabularys;
      RecyclerView rcvVocabularys = ViewBindings.findChildViewById(rootView, id);
      if (rcvVocabularys == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so it can never be the missing view. A
      // root that is not a NestedScrollView throws a ClassCastException here.
      NestedScrollView scrollingView = (NestedScrollView) rootView;

      return new FragmentVocabularysBinding((NestedScrollView) rootView, rcvVocabularys,
          scrollingView);
    }
    // Reached only when rcv_vocabularys is absent, since that is the single lookup that can break
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
