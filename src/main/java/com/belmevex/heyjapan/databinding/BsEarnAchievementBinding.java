/*
 * Binds the bs_earn_achievement layout to typed fields. The layout is rooted at a custom
 * ButtonView and holds share and submit ButtonTextViews, an achievement image over a background
 * image, a loading bar, a title and a description. inflate builds the tree and hands its root to
 * bind. bind checks the seven required children in order, throws on the first one missing, and
 * stores the root twice: as rootView and as viewContainer.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.view_custom.ButtonTextView;
import com.belmevex.heyjapan.view.view_custom.ButtonView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class BsEarnAchievementBinding implements ViewBinding {
  /**
   * This is the same ButtonView instance as viewContainer, and getRoot returns it.
   */
  @NonNull
  private final ButtonView rootView;

  @NonNull
  public final ButtonTextView btnShare;

  @NonNull
  public final ButtonTextView btnSubmit;

  @NonNull
  public final CircleImageView ivAchievement;

  @NonNull
  public final ImageView ivBackgroundAchieve;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ButtonView viewContainer;

  /**
   * The constructor is private, so instances come only from bind with every argument already
   * checked for null.
   */
  private BsEarnAchievementBinding(@NonNull ButtonView rootView, @NonNull ButtonTextView btnShare,
      @NonNull ButtonTextView btnSubmit, @NonNull CircleImageView ivAchievement,
      @NonNull ImageView ivBackgroundAchieve, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle, @NonNull ButtonView viewContainer) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.btnSubmit = btnSubmit;
    this.ivAchievement = ivAchievement;
    this.ivBackgroundAchieve = ivBackgroundAchieve;
    this.pbLoading = pbLoading;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static BsEarnAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; the caller must attach getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsEarnAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, inflate returns the ButtonView root itself; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.bs_earn_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsEarnAchievementBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_share;
      // ButtonTextView is a custom view in this app, and the assignment casts to it, so the layout
      // element with this id must be that class.
      ButtonTextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      ButtonTextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.iv_achievement;
      CircleImageView ivAchievement = ViewBindings.findChildViewById(rootView, id);
      if (ivAchievement == null) {
        break missingId;
      }

      id = R.id.iv_background_achieve;
      ImageView ivBackgroundAchieve = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundAchieve == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      // If the progress bar is missing, the message names pb_loading, since each lookup sets id
      // before searching.
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Here the root is cast only after all seven children are found, so a missing child produces
      // the missing-id exception even when the root is not a ButtonView.
      ButtonView viewContainer = (ButtonView) rootView;

      // The same root reference is passed twice, once as rootView and once as viewContainer.
      return new BsEarnAchievementBinding((ButtonView) rootView, btnShare, btnSubmit, ivAchievement,
          ivBackgroundAchieve, pbLoading, tvDesc, tvTitle, viewContainer);
    }
    // getResourceName turns the int id of the first missing child into the name used in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
