/*
 * Gives typed access to the six required views of the fragment_phonetic_empty_answer layout,
 * rooted in a RelativeLayout, including a CardView, a FlowLayout and a FuriganaTextView. inflate
 * creates the tree and delegates to bind. bind finds each id in turn and either returns a fully
 * populated object or throws, naming the first missing view.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

public final class FragmentPhoneticEmptyAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.btn_check and held as a CardView, so the element at that id must be a CardView
   * or a subclass of it.
   */
  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final FlowLayout flAnswer;

  /**
   * Bound from R.id.fv_word and typed as the app's FuriganaTextView, separate from the plain
   * TextView bound from tv_word.
   */
  @NonNull
  public final FuriganaTextView fvWord;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final TextView tvRomaji;

  @NonNull
  public final TextView tvWord;

  private FragmentPhoneticEmptyAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull FlowLayout flAnswer, @NonNull FuriganaTextView fvWord,
      @NonNull LinearLayout line1, @NonNull TextView tvRomaji, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.flAnswer = flAnswer;
    this.fvWord = fvWord;
    this.line1 = line1;
    this.tvRomaji = tvRomaji;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneticEmptyAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneticEmptyAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value. When attachToParent is true,
    // the root is added to parent by hand, so parent must be non-null then.
    View root = inflater.inflate(R.layout.fragment_phonetic_empty_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneticEmptyAnswerBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup, so breaking out leaves id on the failed view. For
    // example, id is fv_word when btn_check and fl_answer were found but fv_word was not.
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.fl_answer;
      FlowLayout flAnswer = ViewBindings.findChildViewById(rootView, id);
      if (flAnswer == null) {
        break missingId;
      }

      id = R.id.fv_word;
      FuriganaTextView fvWord = ViewBindings.findChildViewById(rootView, id);
      if (fvWord == null) {
        break missingId;
      }

      id = R.id.line_1;
      LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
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

      return new FragmentPhoneticEmptyAnswerBinding((RelativeLayout) rootView, btnCheck, flAnswer,
          fvWord, line1, tvRomaji, tvWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
