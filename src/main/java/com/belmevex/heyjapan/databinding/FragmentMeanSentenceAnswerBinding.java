/*
 * Inflates fragment_mean_sentence_answer and binds the root and seven views: two CardViews, a
 * RelativeLayout, an ImageView, a RecyclerView, a NestedScrollView and a TextView. inflate hands
 * the new tree to bind, which resolves ids in a fixed order and constructs only when every view
 * was found. Otherwise a NullPointerException names the first missing id.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentMeanSentenceAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final ImageView btnSpeaker;

  @NonNull
  public final CardView cardQueston;

  @NonNull
  public final RelativeLayout layoutQueston;

  /**
   * Only the reference is held; no adapter or layout manager is set up here, so callers must
   * attach them before it shows items.
   */
  @NonNull
  public final RecyclerView rvAnswer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvMean;

  /**
   * Private so that instances exist only after bind has found all seven views.
   */
  private FragmentMeanSentenceAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull ImageView btnSpeaker, @NonNull CardView cardQueston,
      @NonNull RelativeLayout layoutQueston, @NonNull RecyclerView rvAnswer,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvMean) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnSpeaker = btnSpeaker;
    this.cardQueston = cardQueston;
    this.layoutQueston = layoutQueston;
    this.rvAnswer = rvAnswer;
    this.scrollView = scrollView;
    this.tvMean = tvMean;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeanSentenceAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the root's layout_ attributes from the
    // XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeanSentenceAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent so the inflater returns the new root. With true
    // it would return the parent, which bind would then wrap as the root.
    View root = inflater.inflate(R.layout.fragment_mean_sentence_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeanSentenceAnswerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      // Checks follow field order: if btn_check is present but btn_speaker is missing, id is left
      // as R.id.btn_speaker and that name is reported.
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

      id = R.id.tv_mean;
      TextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      // Reached only when none of the seven lookups broke out.
      return new FragmentMeanSentenceAnswerBinding((RelativeLayout) rootView, btnCheck, btnSpeaker,
          cardQueston, layoutQueston, rvAnswer, scrollView, tvMean);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than at the first use of a field, points straight at the layout that
    // lacks the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
