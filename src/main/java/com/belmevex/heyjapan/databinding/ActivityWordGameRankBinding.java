/*
 * Binds the rank screen layout, R.layout.activity_word_game_rank, to typed references so callers
 * read views through fields instead of looking them up by id. Either inflate overload builds the
 * view tree and hands its root to bind. bind can also be called directly on an already inflated
 * tree. It resolves every child id in a fixed order and passes all the found views to the private
 * constructor. The first id that bind cannot find stops the lookup and becomes a
 * NullPointerException naming that id, so a returned binding holds a non-null reference in every
 * field.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fields are public and final and are set once by the private constructor, so instances come only
 * from bind or inflate and their references never change afterwards.
 */
public final class ActivityWordGameRankBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out by getRoot. bind fills it by casting
   * the view it was given to RelativeLayout, so a root of any other type fails there with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView btnTryAgain;

  /**
   * The four avatar fields use CircleImageView from the hdodenhof library. findChildViewById is
   * generic, so a view under that id of another class would raise ClassCastException when bind
   * assigns it to this type.
   */
  @NonNull
  public final CircleImageView ivAvatarTop1;

  @NonNull
  public final CircleImageView ivAvatarTop2;

  @NonNull
  public final CircleImageView ivAvatarTop3;

  @NonNull
  public final CircleImageView ivAvatarUser;

  @NonNull
  public final ImageView ivBackground2;

  @NonNull
  public final ImageView ivBackground3;

  @NonNull
  public final ImageView ivBoxTop1;

  @NonNull
  public final ImageView ivBoxTop2;

  @NonNull
  public final ImageView ivBoxTop3;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Looked up under R.id.layout_container, the same id name the instruction screen's binding uses.
   * Lookups search only beneath the root passed to bind, so each binding finds the copy in its own
   * tree.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvRankBottom;

  @NonNull
  public final TextView tvDataEmpty;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNameTop1;

  @NonNull
  public final TextView tvNameTop2;

  @NonNull
  public final TextView tvNameTop3;

  @NonNull
  public final TextView tvNameUser;

  @NonNull
  public final TextView tvNumberTop1;

  @NonNull
  public final TextView tvNumberTop2;

  @NonNull
  public final TextView tvNumberTop3;

  @NonNull
  public final TextView tvNumberUser;

  @NonNull
  public final TextView tvScoreTop1;

  @NonNull
  public final TextView tvScoreTop2;

  @NonNull
  public final TextView tvScoreTop3;

  @NonNull
  public final TextView tvScoreUser;

  @NonNull
  public final TextView tvTimeTop1;

  @NonNull
  public final TextView tvTimeTop2;

  @NonNull
  public final TextView tvTimeTop3;

  @NonNull
  public final TextView tvTimeUser;

  /**
   * Typed only as View and taken from R.id.v1. The v11 to v14 fields below come from R.id.v_1_1 to
   * R.id.v_1_4, so the field names drop the underscores of their ids.
   */
  @NonNull
  public final View v1;

  @NonNull
  public final View v11;

  @NonNull
  public final View v12;

  @NonNull
  public final View v13;

  @NonNull
  public final View v14;

  /**
   * Taken from R.id.v2; v21 to v24 map to R.id.v_2_1 to R.id.v_2_4 in the same way.
   */
  @NonNull
  public final View v2;

  @NonNull
  public final View v21;

  @NonNull
  public final View v22;

  @NonNull
  public final View v23;

  @NonNull
  public final View v24;

  /**
   * Taken from R.id.v3; v31 to v34 map to R.id.v_3_1 to R.id.v_3_4 in the same way.
   */
  @NonNull
  public final View v3;

  @NonNull
  public final View v31;

  @NonNull
  public final View v32;

  @NonNull
  public final View v33;

  @NonNull
  public final View v34;

  /**
   * Taken from R.id.v4; unlike v1 to v3, it has no numbered companions in this binding.
   */
  @NonNull
  public final View v4;

  /**
   * The container types differ: FrameLayout here, LinearLayout for viewRankUser and
   * ConstraintLayout for the viewTop fields. Each field's type has to match the class used in the
   * layout for bind's assignment to succeed.
   */
  @NonNull
  public final FrameLayout viewBottomRank;

  @NonNull
  public final LinearLayout viewRankUser;

  @NonNull
  public final ConstraintLayout viewTop1;

  @NonNull
  public final ConstraintLayout viewTop2;

  @NonNull
  public final ConstraintLayout viewTop3;

  @NonNull
  public final ConstraintLayout viewTopRank;

  /**
   * Takes one argument per field in declaration order. bind is the only caller and passes the
   * views only after every lookup has returned non-null.
   */
  private ActivityWordGameRankBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull CardView btnTryAgain, @NonNull CircleImageView ivAvatarTop1,
      @NonNull CircleImageView ivAvatarTop2, @NonNull CircleImageView ivAvatarTop3,
      @NonNull CircleImageView ivAvatarUser, @NonNull ImageView ivBackground2,
      @NonNull ImageView ivBackground3, @NonNull ImageView ivBoxTop1,
      @NonNull ImageView ivBoxTop2, @NonNull ImageView ivBoxTop3, @NonNull ImageView ivTitle,
      @NonNull ConstraintLayout layoutContainer, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvRankBottom, @NonNull TextView tvDataEmpty, @NonNull TextView tvError,
      @NonNull TextView tvNameTop1, @NonNull TextView tvNameTop2, @NonNull TextView tvNameTop3,
      @NonNull TextView tvNameUser, @NonNull TextView tvNumberTop1, @NonNull TextView tvNumberTop2,
      @NonNull TextView tvNumberTop3, @NonNull TextView tvNumberUser,
      @NonNull TextView tvScoreTop1, @NonNull TextView tvScoreTop2, @NonNull TextView tvScoreTop3,
      @NonNull TextView tvScoreUser, @NonNull TextView tvTimeTop1, @NonNull TextView tvTimeTop2,
      @NonNull TextView tvTimeTop3, @NonNull TextView tvTimeUser, @NonNull View v1,
      @NonNull View v11, @NonNull View v12, @NonNull View v13, @NonNull View v14, @NonNull View v2,
      @NonNull View v21, @NonNull View v22, @NonNull View v23, @NonNull View v24, @NonNull View v3,
      @NonNull View v31, @NonNull View v32, @NonNull View v33, @NonNull View v34, @NonNull View v4,
      @NonNull FrameLayout viewBottomRank, @NonNull LinearLayout viewRankUser,
      @NonNull ConstraintLayout viewTop1, @NonNull ConstraintLayout viewTop2,
      @NonNull ConstraintLayout viewTop3, @NonNull ConstraintLayout viewTopRank) {
    // Plain assignments with no checks; the non-null guarantee comes from bind, not from here.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnTryAgain = btnTryAgain;
    this.ivAvatarTop1 = ivAvatarTop1;
    this.ivAvatarTop2 = ivAvatarTop2;
    this.ivAvatarTop3 = ivAvatarTop3;
    this.ivAvatarUser = ivAvatarUser;
    this.ivBackground2 = ivBackground2;
    this.ivBackground3 = ivBackground3;
    this.ivBoxTop1 = ivBoxTop1;
    this.ivBoxTop2 = ivBoxTop2;
    this.ivBoxTop3 = ivBoxTop3;
    this.ivTitle = ivTitle;
    this.layoutContainer = layoutContainer;
    this.pbLoading = pbLoading;
    this.rvRankBottom = rvRankBottom;
    this.tvDataEmpty = tvDataEmpty;
    this.tvError = tvError;
    this.tvNameTop1 = tvNameTop1;
    this.tvNameTop2 = tvNameTop2;
    this.tvNameTop3 = tvNameTop3;
    this.tvNameUser = tvNameUser;
    this.tvNumberTop1 = tvNumberTop1;
    this.tvNumberTop2 = tvNumberTop2;
    this.tvNumberTop3 = tvNumberTop3;
    this.tvNumberUser = tvNumberUser;
    this.tvScoreTop1 = tvScoreTop1;
    this.tvScoreTop2 = tvScoreTop2;
    this.tvScoreTop3 = tvScoreTop3;
    this.tvScoreUser = tvScoreUser;
    this.tvTimeTop1 = tvTimeTop1;
    this.tvTimeTop2 = tvTimeTop2;
    this.tvTimeTop3 = tvTimeTop3;
    this.tvTimeUser = tvTimeUser;
    this.v1 = v1;
    this.v11 = v11;
    this.v12 = v12;
    this.v13 = v13;
    this.v14 = v14;
    this.v2 = v2;
    this.v21 = v21;
    this.v22 = v22;
    this.v23 = v23;
    this.v24 = v24;
    this.v3 = v3;
    this.v31 = v31;
    this.v32 = v32;
    this.v33 = v33;
    this.v34 = v34;
    this.v4 = v4;
    this.viewBottomRank = viewBottomRank;
    this.viewRankUser = viewRankUser;
    this.viewTop1 = viewTop1;
    this.viewTop2 = viewTop2;
    this.viewTop3 = viewTop3;
    this.viewTopRank = viewTopRank;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no parent layout params are applied and the root is not attached
   * anywhere. The caller must place getRoot() into the hierarchy itself.
   */
  @NonNull
  public static ActivityWordGameRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static ActivityWordGameRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params from it. Attach is forced to false
    // so that inflate returns the layout's own root rather than parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_word_game_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a lookup fails, the view has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a RelativeLayout; lookups search only the
   * views under rootView.
   */
  @NonNull
  public static ActivityWordGameRankBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block ends in a return and cannot fall through. Reaching the code after it means
    // a break happened, and id then holds the id that was not found.
    missingId: {
      // Each step stores the id in the shared local before looking it up, so a break leaves the
      // failing id behind. For example, if btn_back resolves but btn_try_again does not, id is
      // R.id.btn_try_again when the break runs.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Lookups run in the same order as the constructor's parameters. When several views are
      // missing, only the first one in this order is reported.
      id = R.id.btn_try_again;
      CardView btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.iv_avatar_top_1;
      CircleImageView ivAvatarTop1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarTop1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_top_2;
      CircleImageView ivAvatarTop2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarTop2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_top_3;
      CircleImageView ivAvatarTop3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarTop3 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_user;
      CircleImageView ivAvatarUser = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarUser == null) {
        break missingId;
      }

      id = R.id.iv_background_2;
      ImageView ivBackground2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground2 == null) {
        break missingId;
      }

      id = R.id.iv_background_3;
      ImageView ivBackground3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground3 == null) {
        break missingId;
      }

      id = R.id.iv_box_top_1;
      ImageView ivBoxTop1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBoxTop1 == null) {
        break missingId;
      }

      id = R.id.iv_box_top_2;
      ImageView ivBoxTop2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBoxTop2 == null) {
        break missingId;
      }

      id = R.id.iv_box_top_3;
      ImageView ivBoxTop3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBoxTop3 == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_rank_bottom;
      RecyclerView rvRankBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvRankBottom == null) {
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

      id = R.id.tv_name_top_1;
      TextView tvNameTop1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTop1 == null) {
        break missingId;
      }

      id = R.id.tv_name_top_2;
      TextView tvNameTop2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTop2 == null) {
        break missingId;
      }

      id = R.id.tv_name_top_3;
      TextView tvNameTop3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTop3 == null) {
        break missingId;
      }

      id = R.id.tv_name_user;
      TextView tvNameUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      id = R.id.tv_number_top_1;
      TextView tvNumberTop1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberTop1 == null) {
        break missingId;
      }

      id = R.id.tv_number_top_2;
      TextView tvNumberTop2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberTop2 == null) {
        break missingId;
      }

      id = R.id.tv_number_top_3;
      TextView tvNumberTop3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberTop3 == null) {
        break missingId;
      }

      id = R.id.tv_number_user;
      TextView tvNumberUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberUser == null) {
        break missingId;
      }

      id = R.id.tv_score_top_1;
      TextView tvScoreTop1 = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreTop1 == null) {
        break missingId;
      }

      id = R.id.tv_score_top_2;
      TextView tvScoreTop2 = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreTop2 == null) {
        break missingId;
      }

      id = R.id.tv_score_top_3;
      TextView tvScoreTop3 = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreTop3 == null) {
        break missingId;
      }

      id = R.id.tv_score_user;
      TextView tvScoreUser = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreUser == null) {
        break missingId;
      }

      id = R.id.tv_time_top_1;
      TextView tvTimeTop1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTop1 == null) {
        break missingId;
      }

      id = R.id.tv_time_top_2;
      TextView tvTimeTop2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTop2 == null) {
        break missingId;
      }

      id = R.id.tv_time_top_3;
      TextView tvTimeTop3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTop3 == null) {
        break missingId;
      }

      id = R.id.tv_time_user;
      TextView tvTimeUser = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeUser == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v_1_1;
      View v11 = ViewBindings.findChildViewById(rootView, id);
      if (v11 == null) {
        break missingId;
      }

      id = R.id.v_1_2;
      View v12 = ViewBindings.findChildViewById(rootView, id);
      if (v12 == null) {
        break missingId;
      }

      id = R.id.v_1_3;
      View v13 = ViewBindings.findChildViewById(rootView, id);
      if (v13 == null) {
        break missingId;
      }

      id = R.id.v_1_4;
      View v14 = ViewBindings.findChildViewById(rootView, id);
      if (v14 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v_2_1;
      View v21 = ViewBindings.findChildViewById(rootView, id);
      if (v21 == null) {
        break missingId;
      }

      id = R.id.v_2_2;
      View v22 = ViewBindings.findChildViewById(rootView, id);
      if (v22 == null) {
        break missingId;
      }

      id = R.id.v_2_3;
      View v23 = ViewBindings.findChildViewById(rootView, id);
      if (v23 == null) {
        break missingId;
      }

      id = R.id.v_2_4;
      View v24 = ViewBindings.findChildViewById(rootView, id);
      if (v24 == null) {
        break missingId;
      }

      id = R.id.v3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v_3_1;
      View v31 = ViewBindings.findChildViewById(rootView, id);
      if (v31 == null) {
        break missingId;
      }

      id = R.id.v_3_2;
      View v32 = ViewBindings.findChildViewById(rootView, id);
      if (v32 == null) {
        break missingId;
      }

      id = R.id.v_3_3;
      View v33 = ViewBindings.findChildViewById(rootView, id);
      if (v33 == null) {
        break missingId;
      }

      id = R.id.v_3_4;
      View v34 = ViewBindings.findChildViewById(rootView, id);
      if (v34 == null) {
        break missingId;
      }

      id = R.id.v4;
      View v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.view_bottom_rank;
      FrameLayout viewBottomRank = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomRank == null) {
        break missingId;
      }

      id = R.id.view_rank_user;
      LinearLayout viewRankUser = ViewBindings.findChildViewById(rootView, id);
      if (viewRankUser == null) {
        break missingId;
      }

      id = R.id.view_top_1;
      ConstraintLayout viewTop1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTop1 == null) {
        break missingId;
      }

      id = R.id.view_top_2;
      ConstraintLayout viewTop2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTop2 == null) {
        break missingId;
      }

      id = R.id.view_top_3;
      ConstraintLayout viewTop3 = ViewBindings.findChildViewById(rootView, id);
      if (viewTop3 == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, every local above is known to be non-null.
      id = R.id.view_top_rank;
      ConstraintLayout viewTopRank = ViewBindings.findChildViewById(rootView, id);
      if (viewTopRank == null) {
        break missingId;
      }

      // The cast of rootView happens only after all lookups succeed. A tree that both lacks an id
      // and has a non-RelativeLayout root therefore reports the missing id rather than a
      // ClassCastException.
      return new ActivityWordGameRankBinding((RelativeLayout) rootView, btnBack, btnTryAgain,
          ivAvatarTop1, ivAvatarTop2, ivAvatarTop3, ivAvatarUser, ivBackground2, ivBackground3,
          ivBoxTop1, ivBoxTop2, ivBoxTop3, ivTitle, layoutContainer, pbLoading, rvRankBottom,
          tvDataEmpty, tvError, tvNameTop1, tvNameTop2, tvNameTop3, tvNameUser, tvNumberTop1,
          tvNumberTop2, tvNumberTop3, tvNumberUser, tvScoreTop1, tvScoreTop2, tvScoreTop3,
          tvScoreUser, tvTimeTop1, tvTimeTop2, tvTimeTop3, tvTimeUser, v1, v11, v12, v13, v14, v2,
          v21, v22, v23, v24, v3, v31, v32, v33, v34, v4, viewBottomRank, viewRankUser, viewTop1,
          viewTop2, viewTop3, viewTopRank);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
