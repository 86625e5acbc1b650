/*
 * Gives typed access to the two child views of the item_grammar_example layout, a FuriganaTextView
 * and a TextView, under a LinearLayout root. inflate builds the layout and passes its root to
 * bind, which finds both children by id or throws a NullPointerException naming the missing one.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

public final class ItemGrammarExampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FuriganaTextView fvSentence;

  @NonNull
  public final TextView tvMean;

  private ItemGrammarExampleBinding(@NonNull LinearLayout rootView,
      @NonNull FuriganaTextView fvSentence, @NonNull TextView tvMean) {
    this.rootView = rootView;
    this.fvSentence = fvSentence;
    this.tvMean = tvMean;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammarExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammarExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. The root is added to the parent below
    // only if attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_grammar_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammarExampleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is named in the error.
    int id;
    // fv_sentence is checked before tv_mean, so if both are missing the error names fv_sentence.
    missingId: {
      id = R.id.fv_sentence;
      FuriganaTextView fvSentence = ViewBindings.findChildViewById(rootView, id);
      if (fvSentence == null) {
        break missingId;
      }

      id = R.id.tv_mean;
      TextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      return new ItemGrammarExampleBinding((LinearLayout) rootView, fvSentence, tvMean);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
