/*
 * Binds the item_word_search_rank layout, a ConstraintLayout root, to seven typed views, among
 * them a CircleImageView from the hdodenhof library and an ImageView under iv_number. Its set of
 * views is the same as ItemWordGameRankBinding's plus that ImageView. Both inflate overloads route
 * the inflated root to bind. bind looks up every ID in sequence and either returns the binding or
 * throws a NullPointerException with the first absent ID's resource name. All fields are final and
 * set only in the private constructor, which bind calls after all lookups succeed.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemWordSearchRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the hdodenhof CircleImageView, so the layout element under iv_avatar must be that
   * class or a subclass.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  /**
   * An ImageView under iv_number alongside the TextView under tv_number; bind requires both to
   * exist.
   */
  @NonNull
  public final ImageView ivNumber;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTime;

  /**
   * A plain View under view_1, offering only View methods.
   */
  @NonNull
  public final View view1;

  /**
   * Parameter order mirrors the field order; four consecutive TextView parameters mean a swapped
   * argument would compile silently.
   */
  private ItemWordSearchRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivNumber, @NonNull TextView tvName,
      @NonNull TextView tvNumber, @NonNull TextView tvScore, @NonNull TextView tvTime,
      @NonNull View view1) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivNumber = ivNumber;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvScore = tvScore;
    this.tvTime = tvTime;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordSearchRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent, so nothing is attached and no container layout
    // params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordSearchRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent true then adds the root and needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.item_word_search_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordSearchRankBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in this order, each setting id first so the error path knows which one
    // failed.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Checked before the text views, so a layout without iv_number reports that ID even if later
      // ones are also absent.
      id = R.id.iv_number;
      ImageView ivNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivNumber == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise this throws
      // ClassCastException rather than the missing-view error.
      return new ItemWordSearchRankBinding((ConstraintLayout) rootView, ivAvatar, ivNumber, tvName,
          tvNumber, tvScore, tvTime, view1);
    }
    // Only reachable through a break, so id is always the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
