/*
 * Binds the grammar theory layout, a single RecyclerView serving as its own root. inflate loads
 * the layout and forwards to bind, which casts that root once for rcvGrammarTheory and again for
 * rootView, so getRoot() and the field return one object.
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

public final class FragmentGrammarsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rcvGrammarTheory;

  private FragmentGrammarsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rcvGrammarTheory) {
    this.rootView = rootView;
    this.rcvGrammarTheory = rcvGrammarTheory;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGrammarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGrammarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_grammars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGrammarsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // An explicit check, because the annotation alone does not stop a null argument at run time.
      throw new NullPointerException("rootView");
    }

    RecyclerView rcvGrammarTheory = (RecyclerView) rootView;

    return new FragmentGrammarsBinding((RecyclerView) rootView, rcvGrammarTheory);
  }
}
