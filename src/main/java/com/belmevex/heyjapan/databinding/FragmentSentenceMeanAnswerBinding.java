/*
 * Binds the views of the fragment_sentence_mean_answer layout to typed fields so callers reach
 * them without repeated lookups. Both inflate overloads build the view tree and pass its root to
 * bind, which finds seven required descendants by id and hands them with the root to the private
 * constructor. bind can also be called on a tree inflated elsewhere, and it throws rather than
 * return a binding with any field missing.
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

public final class FragmentSentenceMeanAnswerBinding implements ViewBinding {
  /**
   * Set from the view given to bind, which casts it to RelativeLayout, so a root of another type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnExplain;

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

  private FragmentSentenceMeanAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnExplain, @NonNull ImageView btnSpeaker, @NonNull CardView cardQueston,
      @NonNull FlowLayout flQuestion, @NonNull RelativeLayout layoutQueston,
      @NonNull RecyclerView rvAnswer, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.btnExplain = btnExplain;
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
  public static FragmentSentenceMeanAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSentenceMeanAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which bind needs;
    // attaching is done by hand afterwards, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_sentence_mean_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSentenceMeanAnswerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    // Lookups run in this order and stop at the first absent view, leaving its id in id; a tree
    // without btn_speaker, for example, leaves the block with id equal to R.id.btn_speaker.
    missingId: {
      id = R.id.btn_explain;
      CardView btnExplain = ViewBindings.findChildViewById(rootView, id);
      if (btnExplain == null) {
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

      return new FragmentSentenceMeanAnswerBinding((RelativeLayout) rootView, btnExplain, btnSpeaker,
          cardQueston, flQuestion, layoutQueston, rvAnswer, scrollView);
    }
    // Converts the numeric id into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
