/*
 * Gives typed access to the views of the fragment_phonetic_empty layout, resolving the same six
 * ids and types as the empty-answer binding but from a different layout resource. inflate builds
 * the tree and bind looks up every required child. Only a complete set of views reaches the
 * private constructor; otherwise bind throws.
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

public final class FragmentPhoneticEmptyBinding implements ViewBinding {
  /**
   * The inflated top-level RelativeLayout, exposed through getRoot. The other fields are views
   * found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final FlowLayout flAnswer;

  @NonNull
  public final FuriganaTextView fvWord;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final TextView tvRomaji;

  /**
   * Bound from R.id.tv_word, the last id checked, so it is the one reported only when every
   * earlier view was found.
   */
  @NonNull
  public final TextView tvWord;

  /**
   * Instances come only from bind, which has already ensured that each argument was found, so no
   * null checks are made here.
   */
  private FragmentPhoneticEmptyBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentPhoneticEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneticEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value for bind. Attaching is done separately
    // below when requested.
    View root = inflater.inflate(R.layout.fragment_phonetic_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneticEmptyBinding bind(@NonNull View rootView) {
    int id;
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

      // The cast assumes the root element is a RelativeLayout. It runs after all six lookups, so a
      // wrong root type only surfaces once every child has been found.
      return new FragmentPhoneticEmptyBinding((RelativeLayout) rootView, btnCheck, flAnswer, fvWord,
          line1, tvRomaji, tvWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
