/*
 * Holds typed references to the views of the item_word_answer layout, whose root is a CardView.
 * Both inflate overloads end in bind, and bind can also be called on a view inflated elsewhere.
 * bind looks up five descendants by ID and builds an immutable binding, or throws naming the first
 * ID it could not find.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

public final class ItemWordAnswerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Found by R.id.fv_word among the root's descendants; the root view itself is not a candidate.
   */
  @NonNull
  public final FuriganaTextView fvWord;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvRomaji;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final LinearLayout viewAnswer;

  private ItemWordAnswerBinding(@NonNull CardView rootView, @NonNull FuriganaTextView fvWord,
      @NonNull TextView tvAnswer, @NonNull TextView tvRomaji, @NonNull TextView tvWord,
      @NonNull LinearLayout viewAnswer) {
    this.rootView = rootView;
    this.fvWord = fvWord;
    this.tvAnswer = tvAnswer;
    this.tvRomaji = tvRomaji;
    this.tvWord = tvWord;
    this.viewAnswer = viewAnswer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false still lets the inflater build layout params for that
    // parent, and the add is done separately below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_word_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordAnswerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so after a break id holds exactly the ID
    // that failed and later lookups are skipped.
    missingId: {
      id = R.id.fv_word;
      FuriganaTextView fvWord = ViewBindings.findChildViewById(rootView, id);
      if (fvWord == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_romaji;
      TextView tvRomaji = ViewBindings.findChildViewById(rootView, id);
      if (tvRomaji == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.view_answer;
      LinearLayout viewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (viewAnswer == null) {
        break missingId;
      }

      // The cast expects the layout root to be a CardView; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new ItemWordAnswerBinding((CardView) rootView, fvWord, tvAnswer, tvRomaji, tvWord,
          viewAnswer);
    }
    // getResourceName returns the full package:type/entry form, so an absent tv_romaji is reported
    // with a name ending in id/tv_romaji.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
