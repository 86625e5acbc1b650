/*
 * Binds a tree inflated from fragment_read_mean_merge_sentence to the same nine typed children as
 * the answer binding above: check and question cards, answer and choose FlowLayouts, a note image,
 * a line layout, a nested scroll view and two text views. The inflate overloads create the tree
 * and pass it to bind, which returns an instance only when every child id resolves and throws
 * otherwise.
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

public final class FragmentReadMeanMergeSentenceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  /**
   * bind looks this view up under the id card_queston, spelled as in the field name.
   */
  @NonNull
  public final CardView cardQueston;

  @NonNull
  public final FlowLayout flAnswer;

  @NonNull
  public final FlowLayout flChoose;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final LinearLayout layoutLine;

  /**
   * The NestedScrollView is a child found by id. The root itself is a RelativeLayout.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this, after all lookups have succeeded. The arguments are stored as given.
   */
  private FragmentReadMeanMergeSentenceBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentReadMeanMergeSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root unattached and without parent layout parameters, so
    // the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadMeanMergeSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root rather than the parent. A
    // non-null parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_read_mean_merge_sentence, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on a tree inflated elsewhere, as long as its root is a RelativeLayout and
   * it holds all nine ids.
   */
  @NonNull
  public static FragmentReadMeanMergeSentenceBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the id being searched. A null result breaks out with id
    // still naming that view; for example, a missing iv_note leaves R.id.iv_note in id.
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
      // findChildViewById gives null when the id is absent, which leads to the break. A view of
      // another class under the id throws a ClassCastException on assignment.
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

      // Reached only when all nine views were found. The cast fails for a root that is not a
      // RelativeLayout.
      return new FragmentReadMeanMergeSentenceBinding((RelativeLayout) rootView, btnCheck,
          cardQueston, flAnswer, flChoose, ivNote, layoutLine, scrollView, tvMean, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing ensures a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
