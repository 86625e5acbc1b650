/*
 * Binds a tree inflated from fragment_read_mean_merge_sentence_answer, whose root is a
 * RelativeLayout, to nine typed child fields: two CardViews, two FlowLayouts, an ImageView, a
 * LinearLayout, a NestedScrollView and two TextViews. inflate builds the tree and hands it to
 * bind, which finds each child by id and throws if any one is absent, so every returned instance
 * has all fields set.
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

public final class FragmentReadMeanMergeSentenceAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  /**
   * The field name follows the resource id card_queston, and bind finds the view only through that
   * id.
   */
  @NonNull
  public final CardView cardQueston;

  /**
   * flAnswer and flChoose must resolve to the app's FlowLayout class. Any other view type under
   * those ids fails with a ClassCastException in bind.
   */
  @NonNull
  public final FlowLayout flAnswer;

  @NonNull
  public final FlowLayout flChoose;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final LinearLayout layoutLine;

  /**
   * Here the scrolling container is a child under the id scroll_view, not the root, which stays a
   * RelativeLayout.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView txtTitle;

  private FragmentReadMeanMergeSentenceAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull CardView cardQueston, @NonNull FlowLayout flAnswer,
      @NonNull FlowLayout flChoose, @NonNull ImageView ivNote, @NonNull LinearLayout layoutLine,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvMean, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.cardQueston = cardQueston;
    this.flAnswer = flAnswer;
    this.flChoose = flChoose;
    this.ivNote = ivNote;
    this.layoutLine = layoutLine;
    this.scrollView = scrollView;
    this.tvMean = tvMean;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadMeanMergeSentenceAnswerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is created without parent layout parameters and left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadMeanMergeSentenceAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root rather than the parent,
    // even when the caller asks for attachment.
    View root = inflater.inflate(R.layout.fragment_read_mean_merge_sentence_answer, parent, false);
    if (attachToParent) {
      // Attaching is done by hand. A true flag with a null parent throws a NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the nine children in field order and builds the binding only if all are present.
   * Otherwise it throws, naming the first missing id.
   */
  @NonNull
  public static FragmentReadMeanMergeSentenceAnswerBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the code after this block while id still holds the failing id.
    // For example, if fl_choose is missing, id equals R.id.fl_choose and the message names that
    // resource.
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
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

      id = R.id.iv_note;
      ImageView ivNote = ViewBindings.findChildViewById(rootView, id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.layout_line;
      LinearLayout layoutLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_mean;
      TextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout means a tree with any other root type throws a
      // ClassCastException, even when all children were found.
      return new FragmentReadMeanMergeSentenceAnswerBinding((RelativeLayout) rootView, btnCheck,
          cardQueston, flAnswer, flChoose, ivNote, layoutLine, scrollView, tvMean, txtTitle);
    }
    // The resource name makes the error message readable instead of a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
