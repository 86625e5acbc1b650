/*
 * Binds the views of the fragment_sentence_merge_mean2 layout to typed fields: ten required
 * descendants, three of them FlowLayout containers, plus the RelativeLayout root. Both inflate
 * overloads inflate the layout and hand its root to bind, which resolves each id in a fixed order
 * and calls the private constructor only when all ten exist. A binding refers to a single view
 * tree and its fields cannot be reassigned, so a new tree needs a new binding.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public final class FragmentSentenceMergeMean2Binding implements ViewBinding {
  /**
   * Only bind supplies this value, after casting the given view to RelativeLayout; getRoot returns
   * it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnExplain;

  @NonNull
  public final ImageView btnSpeaker;

  @NonNull
  public final CardView cardQueston;

  /**
   * flAnswer, flChoose and flQuestion come from three separate lookups by distinct ids, so each
   * field refers to a different FlowLayout container.
   */
  @NonNull
  public final FlowLayout flAnswer;

  @NonNull
  public final FlowLayout flChoose;

  @NonNull
  public final FlowLayout flQuestion;

  @NonNull
  public final LinearLayout layoutLine;

  @NonNull
  public final RelativeLayout layoutQueston;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView txtTitle;

  private FragmentSentenceMergeMean2Binding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnExplain, @NonNull ImageView btnSpeaker, @NonNull CardView cardQueston,
      @NonNull FlowLayout flAnswer, @NonNull FlowLayout flChoose, @NonNull FlowLayout flQuestion,
      @NonNull LinearLayout layoutLine, @NonNull RelativeLayout layoutQueston,
      @NonNull NestedScrollView scrollView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnExplain = btnExplain;
    this.btnSpeaker = btnSpeaker;
    this.cardQueston = cardQueston;
    this.flAnswer = flAnswer;
    this.flChoose = flChoose;
    this.flQuestion = flQuestion;
    this.layoutLine = layoutLine;
    this.layoutQueston = layoutQueston;
    this.scrollView = scrollView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSentenceMergeMean2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSentenceMergeMean2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root rather than parent; parent,
    // when given, still shapes the root's layout parameters, and it must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sentence_merge_mean2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSentenceMergeMean2Binding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    // A null result from any lookup breaks out with id set to that view's id; for instance, if
    // fl_choose is absent, btn_explain through fl_answer have been found and dropped, and id
    // equals R.id.fl_choose.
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

      id = R.id.fl_answer;
      FlowLayout flAnswer = ViewBindings.findChildViewById(rootView, id);
      if (flAnswer == null) {
        break missingId;
      }

      id = R.id.fl_choose;
      FlowLayout flChoose = ViewBindings.findChildViewById(rootView, id);
      if (flChoose == null) {
        break missingId;
      }

      id = R.id.fl_question;
      FlowLayout flQuestion = ViewBindings.findChildViewById(rootView, id);
      if (flQuestion == null) {
        break missingId;
      }

      id = R.id.layout_line;
      LinearLayout layoutLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine == null) {
        break missingId;
      }

      id = R.id.layout_queston;
      RelativeLayout layoutQueston = ViewBindings.findChildViewById(rootView, id);
      if (layoutQueston == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The same rootView is cast here; if it is not a RelativeLayout this throws
      // ClassCastException even though every child was found.
      return new FragmentSentenceMergeMean2Binding((RelativeLayout) rootView, btnExplain, btnSpeaker,
          cardQueston, flAnswer, flChoose, flQuestion, layoutLine, layoutQueston, scrollView,
          txtTitle);
    }
    // Turns the id into its resource name so the NullPointerException says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
