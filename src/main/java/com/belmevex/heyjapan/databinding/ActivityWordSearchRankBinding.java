/*
 * Binds R.layout.activity_word_search_rank to an immutable object that holds typed references to
 * its RelativeLayout root and 20 descendant views, among them a RecyclerView, a CircleImageView, a
 * SpinKitView, several TextViews and two LinearLayouts. inflate creates the view tree and hands
 * its root to bind. bind resolves each id against that root, so it also works for a tree inflated
 * elsewhere. A missing id stops binding at once with an exception naming it, and the root must be
 * a RelativeLayout for the final cast to succeed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.github.ybq.android.spinkit.SpinKitView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityWordSearchRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAll;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnMonth;

  @NonNull
  public final CardView btnTryAgain;

  @NonNull
  public final TextView btnWeek;

  /**
   * CircleImageView is an ImageView subclass from an external library, so the element with
   * iv_avatar_user must be that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView ivAvatarUser;

  @NonNull
  public final ImageView ivCharacter;

  @NonNull
  public final ImageView ivNumberUser;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final SpinKitView pbLoading;

  /**
   * Binding sets no adapter on this RecyclerView, so it shows no items until one is set on this
   * field.
   */
  @NonNull
  public final RecyclerView rvRank;

  @NonNull
  public final TextView tvDataEmpty;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNameUser;

  @NonNull
  public final TextView tvNumberUser;

  @NonNull
  public final TextView tvScoreUser;

  @NonNull
  public final TextView tvTimeUser;

  @NonNull
  public final View viewLine;

  /**
   * viewRankUser and viewTitle are typed as LinearLayout, which is narrower than View, so their
   * layout elements must be LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout viewRankUser;

  @NonNull
  public final LinearLayout viewTitle;

  /**
   * Reachable only from bind, with parameters in field order; nine of them are TextView, so
   * swapping two of those arguments would still compile and bind the wrong views.
   */
  private ActivityWordSearchRankBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAll,
      @NonNull ImageView btnBack, @NonNull TextView btnMonth, @NonNull CardView btnTryAgain,
      @NonNull TextView btnWeek, @NonNull CircleImageView ivAvatarUser,
      @NonNull ImageView ivCharacter, @NonNull ImageView ivNumberUser,
      @NonNull ConstraintLayout layoutContainer, @NonNull SpinKitView pbLoading,
      @NonNull RecyclerView rvRank, @NonNull TextView tvDataEmpty, @NonNull TextView tvError,
      @NonNull TextView tvNameUser, @NonNull TextView tvNumberUser, @NonNull TextView tvScoreUser,
      @NonNull TextView tvTimeUser, @NonNull View viewLine, @NonNull LinearLayout viewRankUser,
      @NonNull LinearLayout viewTitle) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnBack = btnBack;
    this.btnMonth = btnMonth;
    this.btnTryAgain = btnTryAgain;
    this.btnWeek = btnWeek;
    this.ivAvatarUser = ivAvatarUser;
    this.ivCharacter = ivCharacter;
    this.ivNumberUser = ivNumberUser;
    this.layoutContainer = layoutContainer;
    this.pbLoading = pbLoading;
    this.rvRank = rvRank;
    this.tvDataEmpty = tvDataEmpty;
    this.tvError = tvError;
    this.tvNameUser = tvNameUser;
    this.tvNumberUser = tvNumberUser;
    this.tvScoreUser = tvScoreUser;
    this.tvTimeUser = tvTimeUser;
    this.viewLine = viewLine;
    this.viewRankUser = viewRankUser;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordSearchRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the attach flag is false and the returned root stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordSearchRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives this layout's own RelativeLayout; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_word_search_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordSearchRankBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the first missing one.
    int id;
    // Lookups run in alphabetical order of the id names, so if both tv_error and view_title were
    // missing, the message would name tv_error.
    missingId: {
      id = R.id.btn_all;
      TextView btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_month;
      TextView btnMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnMonth == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      CardView btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.btn_week;
      TextView btnWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnWeek == null) {
        break missingId;
      }

      id = R.id.iv_avatar_user;
      CircleImageView ivAvatarUser = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarUser == null) {
        break missingId;
      }

      id = R.id.iv_character;
      ImageView ivCharacter = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacter == null) {
        break missingId;
      }

      id = R.id.iv_number_user;
      ImageView ivNumberUser = ViewBindings.findChildViewById(rootView, id);
      if (ivNumberUser == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      SpinKitView pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_rank;
      RecyclerView rvRank = ViewBindings.findChildViewById(rootView, id);
      if (rvRank == null) {
        break missingId;
      }

      id = R.id.tv_data_empty;
      TextView tvDataEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDataEmpty == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_name_user;
      TextView tvNameUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      id = R.id.tv_number_user;
      TextView tvNumberUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberUser == null) {
        break missingId;
      }

      id = R.id.tv_score_user;
      TextView tvScoreUser = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreUser == null) {
        break missingId;
      }

      id = R.id.tv_time_user;
      TextView tvTimeUser = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeUser == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_rank_user;
      LinearLayout viewRankUser = ViewBindings.findChildViewById(rootView, id);
      if (viewRankUser == null) {
        break missingId;
      }

      id = R.id.view_title;
      LinearLayout viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // Reached only when all 20 lookups returned non-null; the RelativeLayout cast is the last
      // check and throws ClassCastException for any other root type.
      return new ActivityWordSearchRankBinding((RelativeLayout) rootView, btnAll, btnBack, btnMonth,
          btnTryAgain, btnWeek, ivAvatarUser, ivCharacter, ivNumberUser, layoutContainer,
          pbLoading, rvRank, tvDataEmpty, tvError, tvNameUser, tvNumberUser, tvScoreUser,
          tvTimeUser, viewLine, viewRankUser, viewTitle);
    }
    // For a missing rv_rank, the message ends with its full resource name in package:id/rv_rank
    // form, which points straight to the layout element that is out of step with this class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
