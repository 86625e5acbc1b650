/*
 * Binds the views of the dialog_avt layout to typed fields so callers reach them without repeated
 * lookups. Both inflate methods end in bind, and a caller holding an already inflated root can
 * call bind directly. bind treats the root itself as the CardView and looks up twenty-three
 * descendant views by ID: ten CircleImageViews, ten AppCompatImageViews and three
 * AppCompatTextViews. It stops at the first one that is absent, so the private constructor runs
 * only when every lookup succeeded and each public field refers to a view of that one tree.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances never change after construction, because every field is final and set once in the
 * constructor.
 */
public final class DialogAvtBinding implements ViewBinding {
  /**
   * Returned by getRoot, and always the same object as cardView, because bind casts the one root
   * view for both.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Not found by a child lookup: bind assigns the root view itself here, so cardView == getRoot().
   */
  @NonNull
  public final CardView cardView;

  /**
   * The ten ivAvt fields and the ten ivCheckedAvt fields share a numeric suffix from 1 to 10 that
   * matches the iv_avt_N and iv_checked_avt_N IDs.
   */
  @NonNull
  public final CircleImageView ivAvt1;

  @NonNull
  public final CircleImageView ivAvt10;

  @NonNull
  public final CircleImageView ivAvt2;

  @NonNull
  public final CircleImageView ivAvt3;

  @NonNull
  public final CircleImageView ivAvt4;

  @NonNull
  public final CircleImageView ivAvt5;

  @NonNull
  public final CircleImageView ivAvt6;

  @NonNull
  public final CircleImageView ivAvt7;

  @NonNull
  public final CircleImageView ivAvt8;

  @NonNull
  public final CircleImageView ivAvt9;

  @NonNull
  public final AppCompatImageView ivCheckedAvt1;

  @NonNull
  public final AppCompatImageView ivCheckedAvt10;

  @NonNull
  public final AppCompatImageView ivCheckedAvt2;

  @NonNull
  public final AppCompatImageView ivCheckedAvt3;

  @NonNull
  public final AppCompatImageView ivCheckedAvt4;

  @NonNull
  public final AppCompatImageView ivCheckedAvt5;

  @NonNull
  public final AppCompatImageView ivCheckedAvt6;

  @NonNull
  public final AppCompatImageView ivCheckedAvt7;

  @NonNull
  public final AppCompatImageView ivCheckedAvt8;

  @NonNull
  public final AppCompatImageView ivCheckedAvt9;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, and only after all lookups returned non-null views. Parameters follow
   * the lookup order 1, 10, 2 … 9 rather than numeric order, so a new view must be placed at the
   * same position here and in the call in bind.
   */
  private DialogAvtBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull CircleImageView ivAvt1, @NonNull CircleImageView ivAvt10,
      @NonNull CircleImageView ivAvt2, @NonNull CircleImageView ivAvt3,
      @NonNull CircleImageView ivAvt4, @NonNull CircleImageView ivAvt5,
      @NonNull CircleImageView ivAvt6, @NonNull CircleImageView ivAvt7,
      @NonNull CircleImageView ivAvt8, @NonNull CircleImageView ivAvt9,
      @NonNull AppCompatImageView ivCheckedAvt1, @NonNull AppCompatImageView ivCheckedAvt10,
      @NonNull AppCompatImageView ivCheckedAvt2, @NonNull AppCompatImageView ivCheckedAvt3,
      @NonNull AppCompatImageView ivCheckedAvt4, @NonNull AppCompatImageView ivCheckedAvt5,
      @NonNull AppCompatImageView ivCheckedAvt6, @NonNull AppCompatImageView ivCheckedAvt7,
      @NonNull AppCompatImageView ivCheckedAvt8, @NonNull AppCompatImageView ivCheckedAvt9,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvOk,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivAvt1 = ivAvt1;
    this.ivAvt10 = ivAvt10;
    this.ivAvt2 = ivAvt2;
    this.ivAvt3 = ivAvt3;
    this.ivAvt4 = ivAvt4;
    this.ivAvt5 = ivAvt5;
    this.ivAvt6 = ivAvt6;
    this.ivAvt7 = ivAvt7;
    this.ivAvt8 = ivAvt8;
    this.ivAvt9 = ivAvt9;
    this.ivCheckedAvt1 = ivCheckedAvt1;
    this.ivCheckedAvt10 = ivCheckedAvt10;
    this.ivCheckedAvt2 = ivCheckedAvt2;
    this.ivCheckedAvt3 = ivCheckedAvt3;
    this.ivCheckedAvt4 = ivCheckedAvt4;
    this.ivCheckedAvt5 = ivCheckedAvt5;
    this.ivCheckedAvt6 = ivCheckedAvt6;
    this.ivCheckedAvt7 = ivCheckedAvt7;
    this.ivCheckedAvt8 = ivCheckedAvt8;
    this.ivCheckedAvt9 = ivCheckedAvt9;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAvtBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build LayoutParams from, so the root's
    // layout_ attributes are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAvtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent. The parent is
    // still passed so that its LayoutParams type is used for the root.
    View root = inflater.inflate(R.layout.dialog_avt, parent, false);
    // A true flag with a null parent reaches parent.addView and throws NullPointerException, so
    // true must come with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the view is added, so when a required view is missing the exception is
    // thrown with the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static DialogAvtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView fails with
      // ClassCastException instead of the missing-ID message.
      CardView cardView = (CardView) rootView;

      // The fixed order of these lookups decides which ID is reported. With both iv_avt_2 and
      // iv_avt_10 absent, iv_avt_10 is checked first and is the one named in the exception.
      id = R.id.iv_avt_1;
      // The generic result is cast on assignment, so a view that has this ID but is not a
      // CircleImageView throws ClassCastException here rather than counting as missing.
      CircleImageView ivAvt1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvt1 == null) {
        break missingId;
      }

      id = R.id.iv_avt_10;
      CircleImageView ivAvt10 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvt10 == null) {
        break missingId;
      }

      id = R.id.iv_avt_2;
      CircleImageView ivAvt2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvt2 == null) {
        break missingId;
      }

      id = R.id.iv_avt_3;
      CircleImageView ivAvt3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvt3 == null) {
        break missingId;
      }

      id = R.id.iv_avt_4;
      CircleImageView ivAvt4 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvt4 == null) {
        break missingId;
      }

      id = R.id.iv_avt_5;
      CircleImageView ivAvt5 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvt5 == null) {
        break missingId;
      }

      id = R.id.iv_avt_6;
      CircleImageView ivAvt6 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvt6 == null) {
        break missingId;
      }

      id = R.id.iv_avt_7;
      CircleImageView ivAvt7 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvt7 == null) {
        break missingId;
      }

      id = R.id.iv_avt_8;
      CircleImageView ivAvt8 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvt8 == null) {
        break missingId;
      }

      id = R.id.iv_avt_9;
      CircleImageView ivAvt9 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvt9 == null) {
        break missingId;
      }

      // The ten check views follow the same 1, 10, 2 … 9 order as the avatar views above.
      id = R.id.iv_checked_avt_1;
      AppCompatImageView ivCheckedAvt1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedAvt1 == null) {
        break missingId;
      }

      id = R.id.iv_checked_avt_10;
      AppCompatImageView ivCheckedAvt10 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedAvt10 == null) {
        break missingId;
      }

      id = R.id.iv_checked_avt_2;
      AppCompatImageView ivCheckedAvt2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedAvt2 == null) {
        break missingId;
      }

      id = R.id.iv_checked_avt_3;
      AppCompatImageView ivCheckedAvt3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedAvt3 == null) {
        break missingId;
      }

      id = R.id.iv_checked_avt_4;
      AppCompatImageView ivCheckedAvt4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedAvt4 == null) {
        break missingId;
      }

      id = R.id.iv_checked_avt_5;
      AppCompatImageView ivCheckedAvt5 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedAvt5 == null) {
        break missingId;
      }

      id = R.id.iv_checked_avt_6;
      AppCompatImageView ivCheckedAvt6 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedAvt6 == null) {
        break missingId;
      }

      id = R.id.iv_checked_avt_7;
      AppCompatImageView ivCheckedAvt7 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedAvt7 == null) {
        break missingId;
      }

      id = R.id.iv_checked_avt_8;
      AppCompatImageView ivCheckedAvt8 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedAvt8 == null) {
        break missingId;
      }

      id = R.id.iv_checked_avt_9;
      AppCompatImageView ivCheckedAvt9 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedAvt9 == null) {
        break missingId;
      }

      // The three text views come last, so they are reported only when every image view was found.
      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      AppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded. The second cast of rootView yields
      // the same object already held in cardView.
      return new DialogAvtBinding((CardView) rootView, cardView, ivAvt1, ivAvt10, ivAvt2, ivAvt3,
          ivAvt4, ivAvt5, ivAvt6, ivAvt7, ivAvt8, ivAvt9, ivCheckedAvt1, ivCheckedAvt10,
          ivCheckedAvt2, ivCheckedAvt3, ivCheckedAvt4, ivCheckedAvt5, ivCheckedAvt6, ivCheckedAvt7,
          ivCheckedAvt8, ivCheckedAvt9, tvCancel, tvOk, tvTitle);
    }
    // Reached only through break, when id still holds the last ID assigned, which is the one whose
    // lookup returned null. getResourceName turns it into package:type/entry form, for example
    // com.belmevex.heyjapan:id/tv_ok.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing partial is returned: the caller gets either a complete binding or this exception
    // with a message such as Missing required view with ID: com.belmevex.heyjapan:id/tv_ok.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
