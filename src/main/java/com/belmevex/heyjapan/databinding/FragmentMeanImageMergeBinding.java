/*
 * Inflates fragment_mean_image_merge and binds the root and seven child views, including a
 * btn_ignore TextView and two FlowLayout containers. The inflate overloads pass the new root to
 * bind, which resolves ids in a fixed order. It returns an instance only if all seven exist, and
 * reports the first missing one by name through a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.FlowLayout;

public final class FragmentMeanImageMergeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed as RelativeLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final TextView btnIgnore;

  @NonNull
  public final FlowLayout flAnswer;

  @NonNull
  public final FlowLayout flChoose;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvQuestion;

  /**
   * Private, so instances come only from bind and every field holds a view that was found.
   */
  private FragmentMeanImageMergeBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull TextView btnIgnore, @NonNull FlowLayout flAnswer,
      @NonNull FlowLayout flChoose, @NonNull ImageView ivQuestion,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnIgnore = btnIgnore;
    this.flAnswer = flAnswer;
    this.flChoose = flChoose;
    this.ivQuestion = ivQuestion;
    this.scrollView = scrollView;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeanImageMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching, so the caller must
    // add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeanImageMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mean_image_merge, parent, false);
    // The inflater never attaches (its third argument is false), so the root is added here when
    // asked. This keeps root the inflated view that bind expects, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, as long as every required id appears below
   * rootView.
   */
  @NonNull
  public static FragmentMeanImageMergeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      // If btn_check exists but btn_ignore does not, the break leaves id equal to R.id.btn_ignore,
      // and that name goes into the message.
      id = R.id.btn_ignore;
      TextView btnIgnore = ViewBindings.findChildViewById(rootView, id);
      if (btnIgnore == null) {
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

      id = R.id.iv_question;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      return new FragmentMeanImageMergeBinding((RelativeLayout) rootView, btnCheck, btnIgnore,
          flAnswer, flChoose, ivQuestion, scrollView, tvQuestion);
    }
    // getResourceName gives the id in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
