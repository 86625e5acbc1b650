/*
 * Wraps the fragment_vocab_question layout, whose root is itself a RecyclerView, so no child
 * lookup is needed and rvVocabs is the same object as the root. inflate builds the view and
 * delegates to bind, which only checks for null and casts.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.R;

public final class FragmentVocabQuestionBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvVocabs;

  private FragmentVocabQuestionBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvVocabs) {
    this.rootView = rootView;
    this.rvVocabs = rvVocabs;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVocabQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVocabQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vocab_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVocabQuestionBinding bind(@NonNull View rootView) {
    // An explicit check is needed because @NonNull is not enforced at runtime; the exception
    // message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails here with ClassCastException; no id is checked, so any
    // RecyclerView root is accepted.
    RecyclerView rvVocabs = (RecyclerView) rootView;

    return new FragmentVocabQuestionBinding((RecyclerView) rootView, rvVocabs);
  }
}
