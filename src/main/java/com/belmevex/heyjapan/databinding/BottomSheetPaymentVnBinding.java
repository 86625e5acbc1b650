/*
 * Holds typed references to the views of the bottom_sheet_payment_vn layout, whose root is a
 * CardView. Both inflate overloads inflate that layout and then call bind, and callers that
 * already have an inflated root can call bind directly. bind looks up each required child by id in
 * a fixed order and, once all are found, hands them to the private constructor, so every public
 * field is non-null after construction. If a lookup fails, bind stops at that id and throws a
 * NullPointerException naming it. Nothing is cached or shared between instances.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Only bind creates instances, because the constructor is private. All fields are final, so a
 * binding keeps pointing at the same views for its whole life, and a newly inflated layout needs a
 * new binding.
 */
public final class BottomSheetPaymentVnBinding implements ViewBinding {
  /**
   * Holds the root that bind received, kept private and exposed through getRoot typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnEmail;

  @NonNull
  public final CardView btnFacebook;

  @NonNull
  public final CardView btnHotline;

  @NonNull
  public final TextView btnReload;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final CardView cardContent;

  @NonNull
  public final ImageView ivCopyContent;

  @NonNull
  public final ImageView ivCopyNameBank;

  @NonNull
  public final ImageView ivCopyNameCty;

  @NonNull
  public final ImageView ivCopyPrice;

  @NonNull
  public final ImageView ivCopyStkBank;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivOther;

  @NonNull
  public final RelativeLayout layoutQr;

  @NonNull
  public final LinearLayout linear1Step1;

  @NonNull
  public final LinearLayout linear1Step2;

  @NonNull
  public final LinearLayout linear2Step1;

  @NonNull
  public final LinearLayout linear2Step2;

  @NonNull
  public final LinearLayout linearContentCard;

  @NonNull
  public final LinearLayout linearError;

  @NonNull
  public final LinearLayout linearPrice;

  @NonNull
  public final LinearLayout linearSupport;

  @NonNull
  public final LinearLayout linearTitleQr;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ImageView qrTest;

  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RelativeLayout relativeStep1;

  @NonNull
  public final RelativeLayout relativeStep2;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDetailDiscount;

  @NonNull
  public final TextView tvNameBank;

  @NonNull
  public final TextView tvNameCty;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores its arguments; the non-null guarantee comes from bind, which calls this only after
   * every lookup has succeeded. Many parameters share a type, so swapping two arguments in the
   * call at the end of bind would still compile and would silently attach a field to the wrong
   * view.
   */
  private BottomSheetPaymentVnBinding(@NonNull CardView rootView, @NonNull CardView btnEmail,
      @NonNull CardView btnFacebook, @NonNull CardView btnHotline, @NonNull TextView btnReload,
      @NonNull CardView cardContent, @NonNull ImageView ivCopyContent,
      @NonNull ImageView ivCopyNameBank, @NonNull ImageView ivCopyNameCty,
      @NonNull ImageView ivCopyPrice, @NonNull ImageView ivCopyStkBank,
      @NonNull ImageView ivDownload, @NonNull ImageView ivOther, @NonNull RelativeLayout layoutQr,
      @NonNull LinearLayout linear1Step1, @NonNull LinearLayout linear1Step2,
      @NonNull LinearLayout linear2Step1, @NonNull LinearLayout linear2Step2,
      @NonNull LinearLayout linearContentCard, @NonNull LinearLayout linearError,
      @NonNull LinearLayout linearPrice, @NonNull LinearLayout linearSupport,
      @NonNull LinearLayout linearTitleQr, @NonNull ProgressBar pbLoading,
      @NonNull ImageView qrTest, @NonNull RelativeLayout relativeContent,
      @NonNull RelativeLayout relativeParent, @NonNull RelativeLayout relativeStep1,
      @NonNull RelativeLayout relativeStep2, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tvContent,
      @NonNull TextView tvDetailDiscount, @NonNull TextView tvNameBank,
      @NonNull TextView tvNameCty, @NonNull TextView tvOther, @NonNull TextView tvPrice,
      @NonNull TextView tvStep1, @NonNull TextView tvStep2, @NonNull TextView tvStk,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnFacebook = btnFacebook;
    this.btnHotline = btnHotline;
    this.btnReload = btnReload;
    this.cardContent = cardContent;
    this.ivCopyContent = ivCopyContent;
    this.ivCopyNameBank = ivCopyNameBank;
    this.ivCopyNameCty = ivCopyNameCty;
    this.ivCopyPrice = ivCopyPrice;
    this.ivCopyStkBank = ivCopyStkBank;
    this.ivDownload = ivDownload;
    this.ivOther = ivOther;
    this.layoutQr = layoutQr;
    this.linear1Step1 = linear1Step1;
    this.linear1Step2 = linear1Step2;
    this.linear2Step1 = linear2Step1;
    this.linear2Step2 = linear2Step2;
    this.linearContentCard = linearContentCard;
    this.linearError = linearError;
    this.linearPrice = linearPrice;
    this.linearSupport = linearSupport;
    this.linearTitleQr = linearTitleQr;
    this.pbLoading = pbLoading;
    this.qrTest = qrTest;
    this.relativeContent = relativeContent;
    this.relativeParent = relativeParent;
    this.relativeStep1 = relativeStep1;
    this.relativeStep2 = relativeStep2;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvContent = tvContent;
    this.tvDetailDiscount = tvDetailDiscount;
    this.tvNameBank = tvNameBank;
    this.tvNameCty = tvNameCty;
    this.tvOther = tvOther;
    this.tvPrice = tvPrice;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStk = tvStk;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root that bind received, narrowed from View to CardView.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it to a view hierarchy itself.
   */
  @NonNull
  public static BottomSheetPaymentVnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always passed as false, so inflate returns the layout's own root rather than
   * the parent, and that root is what bind needs. A supplied parent only lets the inflater build
   * layout params for the root. Attaching happens afterwards with addView, so parent must be
   * non-null whenever attachToParent is true.
   */
  @NonNull
  public static BottomSheetPaymentVnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_payment_vn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its resource id to id before searching, so when a lookup returns null the
   * break leaves id naming the missing view. Lookups stop at the first missing view and later ids
   * are never checked. For example, if btn_facebook is absent, btn_email is found, id becomes
   * R.id.btn_facebook, the break skips the return, and the exception names btn_facebook.
   */
  @NonNull
  public static BottomSheetPaymentVnBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it is still in scope after a break, and assigned
    // before every break, so the code after the block always reads a definite value.
    int id;
    missingId: {
      id = R.id.btn_email;
      // findChildViewById searches below rootView and returns its result without a class check. If
      // the view under this id has a different class, the assignment throws ClassCastException
      // instead of reaching the missing-view message.
      CardView btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_facebook;
      CardView btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btn_hotline;
      CardView btnHotline = ViewBindings.findChildViewById(rootView, id);
      if (btnHotline == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      // Typed as TextView, unlike the other btn_ locals; each local's type has to match the class
      // the layout uses for that id, or the assignment fails as described above.
      TextView btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      // The root is this view, so it is cast instead of looked up. The cast is unconditional: a
      // root of any other class throws ClassCastException here, after the first four lookups have
      // already succeeded.
      CardView cardContent = (CardView) rootView;

      id = R.id.iv_copy_content;
      ImageView ivCopyContent = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyContent == null) {
        break missingId;
      }

      id = R.id.iv_copy_name_bank;
      ImageView ivCopyNameBank = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyNameBank == null) {
        break missingId;
      }

      id = R.id.iv_copy_name_cty;
      ImageView ivCopyNameCty = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyNameCty == null) {
        break missingId;
      }

      id = R.id.iv_copy_price;
      ImageView ivCopyPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyPrice == null) {
        break missingId;
      }

      id = R.id.iv_copy_stk_bank;
      ImageView ivCopyStkBank = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyStkBank == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_other;
      ImageView ivOther = ViewBindings.findChildViewById(rootView, id);
      if (ivOther == null) {
        break missingId;
      }

      id = R.id.layout_qr;
      RelativeLayout layoutQr = ViewBindings.findChildViewById(rootView, id);
      if (layoutQr == null) {
        break missingId;
      }

      id = R.id.linear_1_step_1;
      LinearLayout linear1Step1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1Step1 == null) {
        break missingId;
      }

      id = R.id.linear_1_step_2;
      LinearLayout linear1Step2 = ViewBindings.findChildViewById(rootView, id);
      if (linear1Step2 == null) {
        break missingId;
      }

      id = R.id.linear_2_step_1;
      LinearLayout linear2Step1 = ViewBindings.findChildViewById(rootView, id);
      if (linear2Step1 == null) {
        break missingId;
      }

      id = R.id.linear_2_step_2;
      LinearLayout linear2Step2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2Step2 == null) {
        break missingId;
      }

      id = R.id.linear_content_card;
      LinearLayout linearContentCard = ViewBindings.findChildViewById(rootView, id);
      if (linearContentCard == null) {
        break missingId;
      }

      id = R.id.linear_error;
      LinearLayout linearError = ViewBindings.findChildViewById(rootView, id);
      if (linearError == null) {
        break missingId;
      }

      id = R.id.linear_price;
      LinearLayout linearPrice = ViewBindings.findChildViewById(rootView, id);
      if (linearPrice == null) {
        break missingId;
      }

      id = R.id.linear_support;
      LinearLayout linearSupport = ViewBindings.findChildViewById(rootView, id);
      if (linearSupport == null) {
        break missingId;
      }

      id = R.id.linear_title_qr;
      LinearLayout linearTitleQr = ViewBindings.findChildViewById(rootView, id);
      if (linearTitleQr == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.qr_test;
      ImageView qrTest = ViewBindings.findChildViewById(rootView, id);
      if (qrTest == null) {
        break missingId;
      }

      id = R.id.relative_content;
      RelativeLayout relativeContent = ViewBindings.findChildViewById(rootView, id);
      if (relativeContent == null) {
        break missingId;
      }

      id = R.id.relative_parent;
      RelativeLayout relativeParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeParent == null) {
        break missingId;
      }

      id = R.id.relative_step_1;
      RelativeLayout relativeStep1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeStep1 == null) {
        break missingId;
      }

      id = R.id.relative_step_2;
      RelativeLayout relativeStep2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeStep2 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_detail_discount;
      TextView tvDetailDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDiscount == null) {
        break missingId;
      }

      id = R.id.tv_name_bank;
      TextView tvNameBank = ViewBindings.findChildViewById(rootView, id);
      if (tvNameBank == null) {
        break missingId;
      }

      id = R.id.tv_name_cty;
      TextView tvNameCty = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCty == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_step_1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step_2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_stk;
      TextView tvStk = ViewBindings.findChildViewById(rootView, id);
      if (tvStk == null) {
        break missingId;
      }

      // This is the last required view; once it is found every local is non-null and control
      // reaches the constructor call.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and again as cardContent, and both refer to the same
      // object. The argument order must follow the constructor's parameter list exactly.
      return new BottomSheetPaymentVnBinding((CardView) rootView, btnEmail, btnFacebook, btnHotline,
          btnReload, cardContent, ivCopyContent, ivCopyNameBank, ivCopyNameCty, ivCopyPrice,
          ivCopyStkBank, ivDownload, ivOther, layoutQr, linear1Step1, linear1Step2, linear2Step1,
          linear2Step2, linearContentCard, linearError, linearPrice, linearSupport, linearTitleQr,
          pbLoading, qrTest, relativeContent, relativeParent, relativeStep1, relativeStep2, tv1,
          tv2, tv3, tv4, tvContent, tvDetailDiscount, tvNameBank, tvNameCty, tvOther, tvPrice,
          tvStep1, tvStep2, tvStk, tvTitle);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, e.g.
    // com.belmevex.heyjapan:id/tv_title, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, because the labeled block ends in a return; id still holds the
    // value set just before the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
