/*
 * Wraps the grammar question layout, whose root is itself a RecyclerView. Both inflate overloads
 * load the layout and call bind, which checks the root for null and casts it, so rootView and
 * rvGrammars always refer to one object.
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

public final class FragmentGrammarQuestionBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvGrammars;

  private FragmentGrammarQuestionBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvGrammars) {
    this.rootView = rootView;
    this.rvGrammars = rvGrammars;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGrammarQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGrammarQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does, and throws NullPointerException when
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_grammar_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGrammarQuestionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed; a root that is not a RecyclerView fails this cast with
    // ClassCastException.
    RecyclerView rvGrammars = (RecyclerView) rootView;

    return new FragmentGrammarQuestionBinding((RecyclerView) rootView, rvGrammars);
  }
}
