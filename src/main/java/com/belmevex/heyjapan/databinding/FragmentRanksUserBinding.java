/*
 * Wraps a view tree inflated from fragment_ranks_user, whose root is a NestedScrollView, and
 * exposes 29 of its child views as typed public fields so callers skip repeated id lookups. Both
 * inflate overloads build the tree from the layout resource and pass it to bind, which can also be
 * called directly on a tree inflated elsewhere. bind looks up every child by id in a fixed order
 * and calls the private constructor only when all of them were found. A returned instance
 * therefore has every field set, and no field changes after construction.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentRanksUserBinding implements ViewBinding {
  /**
   * The root stays private and is read through getRoot. Its static type is NestedScrollView
   * because bind casts the passed view to that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView btnError;

  @NonNull
  public final CardView cardRank;

  /**
   * The numbered groups (cr, relativeRank, tvName, tvExp, tvStt) each have members 1 to 3, and
   * bind requires every one of them, so a layout that drops any index fails when it is bound.
   */
  @NonNull
  public final CircleImageView cr1;

  @NonNull
  public final CircleImageView cr2;

  @NonNull
  public final CircleImageView cr3;

  /**
   * Only crown views with indexes 2 and 3 are fields. bind looks up no crown view with index 1.
   */
  @NonNull
  public final ImageView icCrown2;

  @NonNull
  public final ImageView icCrown3;

  @NonNull
  public final ImageView ivLeftLeaf;

  @NonNull
  public final ImageView ivRightLeaf;

  @NonNull
  public final LinearLayout linearTop;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RelativeLayout relativeRank1;

  @NonNull
  public final RelativeLayout relativeRank2;

  @NonNull
  public final RelativeLayout relativeRank3;

  @NonNull
  public final RecyclerView rvRank;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvExp1;

  @NonNull
  public final TextView tvExp2;

  @NonNull
  public final TextView tvExp3;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final TextView tvSeeMore;

  @NonNull
  public final TextView tvStt1;

  @NonNull
  public final TextView tvStt2;

  @NonNull
  public final TextView tvStt3;

  /**
   * view1 is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final RelativeLayout viewError;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded. The arguments are
   * stored without checks, and the non-null guarantee on each field rests on bind.
   */
  private FragmentRanksUserBinding(@NonNull NestedScrollView rootView, @NonNull CardView btnError,
      @NonNull CardView cardRank, @NonNull CircleImageView cr1, @NonNull CircleImageView cr2,
      @NonNull CircleImageView cr3, @NonNull ImageView icCrown2, @NonNull ImageView icCrown3,
      @NonNull ImageView ivLeftLeaf, @NonNull ImageView ivRightLeaf,
      @NonNull LinearLayout linearTop, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout relativeParent, @NonNull RelativeLayout relativeRank1,
      @NonNull RelativeLayout relativeRank2, @NonNull RelativeLayout relativeRank3,
      @NonNull RecyclerView rvRank, @NonNull TextView tvError, @NonNull TextView tvExp1,
      @NonNull TextView tvExp2, @NonNull TextView tvExp3, @NonNull TextView tvName1,
      @NonNull TextView tvName2, @NonNull TextView tvName3, @NonNull TextView tvSeeMore,
      @NonNull TextView tvStt1, @NonNull TextView tvStt2, @NonNull TextView tvStt3,
      @NonNull View view1, @NonNull RelativeLayout viewError) {
    this.rootView = rootView;
    this.btnError = btnError;
    this.cardRank = cardRank;
    this.cr1 = cr1;
    this.cr2 = cr2;
    this.cr3 = cr3;
    this.icCrown2 = icCrown2;
    this.icCrown3 = icCrown3;
    this.ivLeftLeaf = ivLeftLeaf;
    this.ivRightLeaf = ivRightLeaf;
    this.linearTop = linearTop;
    this.pbLoading = pbLoading;
    this.relativeParent = relativeParent;
    this.relativeRank1 = relativeRank1;
    this.relativeRank2 = relativeRank2;
    this.relativeRank3 = relativeRank3;
    this.rvRank = rvRank;
    this.tvError = tvError;
    this.tvExp1 = tvExp1;
    this.tvExp2 = tvExp2;
    this.tvExp3 = tvExp3;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvSeeMore = tvSeeMore;
    this.tvStt1 = tvStt1;
    this.tvStt2 = tvStt2;
    this.tvStt3 = tvStt3;
    this.view1 = view1;
    this.viewError = viewError;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same view that was passed to bind. Whether it is attached to a parent depends
    // only on the flag inflate was given.
    return rootView;
  }

  @NonNull
  public static FragmentRanksUserBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no layout parameters from a parent and is
    // attached nowhere. The caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRanksUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. LayoutInflater then returns the layout's own root rather
    // than the parent, while a non-null parent still supplies the layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_ranks_user, parent, false);
    if (attachToParent) {
      // Attaching is done by hand. If attachToParent is true and parent is null, this call throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in field order. The first one not found ends the
   * search and the method throws, so a partly bound instance is never returned.
   */
  @NonNull
  public static FragmentRanksUserBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
    // The labeled block gives every failed lookup one exit: each break skips the return and falls
    // through to the error path below. For example, if tv_see_more is absent, all earlier lookups
    // succeed, id equals R.id.tv_see_more when the break runs, and the exception message names
    // that resource.
    missingId: {
      id = R.id.btn_error;
      // A null result means no view with that id exists under rootView, and only that case breaks
      // out. The result is assigned to the declared type, so a view of another class under the id
      // fails with a ClassCastException instead.
      CardView btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = R.id.card_rank;
      CardView cardRank = ViewBindings.findChildViewById(rootView, id);
      if (cardRank == null) {
        break missingId;
      }

      id = R.id.cr_1;
      CircleImageView cr1 = ViewBindings.findChildViewById(rootView, id);
      if (cr1 == null) {
        break missingId;
      }

      id = R.id.cr_2;
      CircleImageView cr2 = ViewBindings.findChildViewById(rootView, id);
      if (cr2 == null) {
        break missingId;
      }

      id = R.id.cr_3;
      CircleImageView cr3 = ViewBindings.findChildViewById(rootView, id);
      if (cr3 == null) {
        break missingId;
      }

      id = R.id.ic_crown_2;
      ImageView icCrown2 = ViewBindings.findChildViewById(rootView, id);
      if (icCrown2 == null) {
        break missingId;
      }

      id = R.id.ic_crown_3;
      ImageView icCrown3 = ViewBindings.findChildViewById(rootView, id);
      if (icCrown3 == null) {
        break missingId;
      }

      id = R.id.iv_left_leaf;
      ImageView ivLeftLeaf = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftLeaf == null) {
        break missingId;
      }

      id = R.id.iv_right_leaf;
      ImageView ivRightLeaf = ViewBindings.findChildViewById(rootView, id);
      if (ivRightLeaf == null) {
        break missingId;
      }

      id = R.id.linear_top;
      LinearLayout linearTop = ViewBindings.findChildViewById(rootView, id);
      if (linearTop == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.relative_parent;
      RelativeLayout relativeParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeParent == null) {
        break missingId;
      }

      id = R.id.relative_rank_1;
      RelativeLayout relativeRank1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeRank1 == null) {
        break missingId;
      }

      id = R.id.relative_rank_2;
      RelativeLayout relativeRank2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeRank2 == null) {
        break missingId;
      }

      id = R.id.relative_rank_3;
      RelativeLayout relativeRank3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeRank3 == null) {
        break missingId;
      }

      id = R.id.rv_rank;
      RecyclerView rvRank = ViewBindings.findChildViewById(rootView, id);
      if (rvRank == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_exp_1;
      TextView tvExp1 = ViewBindings.findChildViewById(rootView, id);
      if (tvExp1 == null) {
        break missingId;
      }

      id = R.id.tv_exp_2;
      TextView tvExp2 = ViewBindings.findChildViewById(rootView, id);
      if (tvExp2 == null) {
        break missingId;
      }

      id = R.id.tv_exp_3;
      TextView tvExp3 = ViewBindings.findChildViewById(rootView, id);
      if (tvExp3 == null) {
        break missingId;
      }

      id = R.id.tv_name_1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name_2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_name_3;
      TextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.tv_see_more;
      TextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      id = R.id.tv_stt_1;
      TextView tvStt1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStt1 == null) {
        break missingId;
      }

      id = R.id.tv_stt_2;
      TextView tvStt2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStt2 == null) {
        break missingId;
      }

      id = R.id.tv_stt_3;
      TextView tvStt3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStt3 == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_error;
      RelativeLayout viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      // Reached only after all 29 lookups succeed. The cast means a tree whose root is not a
      // NestedScrollView throws a ClassCastException even when every child is present.
      return new FragmentRanksUserBinding((NestedScrollView) rootView, btnError, cardRank, cr1, cr2,
          cr3, icCrown2, icCrown3, ivLeftLeaf, ivRightLeaf, linearTop, pbLoading, relativeParent,
          relativeRank1, relativeRank2, relativeRank3, rvRank, tvError, tvExp1, tvExp2, tvExp3,
          tvName1, tvName2, tvName3, tvSeeMore, tvStt1, tvStt2, tvStt3, view1, viewError);
    }
    // Turns the failing id into its resource name, so the message says which view is missing
    // rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind, and both inflate overloads through it, either
    // return a complete binding or fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
