/*
 * Binds the views of the fragment_sentence_mean layout to typed fields, holding the same seven
 * kinds of child as the answer variant except that the first card is btnCheck rather than
 * btnExplain. Either inflate overload creates the tree and passes its root to bind. bind looks up
 * each required descendant by id and only then calls the private constructor, so a returned
 * binding never has a null field.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public final class FragmentSentenceMeanBinding implements ViewBinding {
  /**
   * Holds the root passed to bind after a cast to RelativeLayout; getRoot returns this same
   * object, which is what a caller adds to or removes from the screen.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final ImageView btnSpeaker;

  @NonNull
  public final CardView cardQueston;

  @NonNull
  public final FlowLayout flQuestion;

  @NonNull
  public final RelativeLayout layoutQueston;

  @NonNull
  public final RecyclerView rvAnswer;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentSentenceMeanBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnCheck,
      @NonNull ImageView btnSpeaker, @NonNull CardView cardQueston, @NonNull FlowLayout flQuestion,
      @NonNull RelativeLayout layoutQueston, @NonNull RecyclerView rvAnswer,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnSpeaker = btnSpeaker;
    this.cardQueston = cardQueston;
    this.flQuestion = flQuestion;
    this.layoutQueston = layoutQueston;
    this.rvAnswer = rvAnswer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSentenceMeanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is inflated standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSentenceMeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root take layout parameters suited
    // to parent yet be returned itself; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_sentence_mean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSentenceMeanBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call with id still
    // naming the view that was not found; views found before it are discarded.
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      ImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.card_queston;
      CardView cardQueston = ViewBindings.findChildViewById(rootView, id);
      if (cardQueston == null) {
        break missingId;
      }

      id = R.id.fl_question;
      FlowLayout flQuestion = ViewBindings.findChildViewById(rootView, id);
      if (flQuestion == null) {
        break missingId;
      }

      id = R.id.layout_queston;
      RelativeLayout layoutQueston = ViewBindings.findChildViewById(rootView, id);
      if (layoutQueston == null) {
        break missingId;
      }

      id = R.id.rv_answer;
      RecyclerView rvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rvAnswer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed.
      return new FragmentSentenceMeanBinding((RelativeLayout) rootView, btnCheck, btnSpeaker,
          cardQueston, flQuestion, layoutQueston, rvAnswer, scrollView);
    }
    // The message carries the full resource name of the first missing id, not the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
