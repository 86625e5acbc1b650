/*
 * Binds the fragment_sentence_phonetic_word layout to the same four child fields as the phonetic
 * word answer binding: btnCheck, flAnswer, flQuestion and scrollView. Inflation through either
 * overload passes the root to bind, and bind returns a binding only when every child is found by
 * id under that root.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public final class FragmentSentencePhoneticWordBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot and set only by the constructor that bind calls.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final FlowLayout flAnswer;

  @NonNull
  public final FlowLayout flQuestion;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentSentencePhoneticWordBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull FlowLayout flAnswer, @NonNull FlowLayout flQuestion,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.flAnswer = flAnswer;
    this.flQuestion = flQuestion;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSentencePhoneticWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSentencePhoneticWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; attaching happens afterwards through addView,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_sentence_phonetic_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSentencePhoneticWordBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    // A missing view breaks out at once, so id always holds the id of the lookup that failed and
    // later ids are never tried.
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

      id = R.id.fl_question;
      FlowLayout flQuestion = ViewBindings.findChildViewById(rootView, id);
      if (flQuestion == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails with ClassCastException if bind was given a root of
      // another type.
      return new FragmentSentencePhoneticWordBinding((RelativeLayout) rootView, btnCheck, flAnswer,
          flQuestion, scrollView);
    }
    // The message names the missing view by resource name rather than number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
