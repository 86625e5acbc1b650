/*
 * Wraps an inflated onboarding layout whose root is a RelativeLayout and gives callers typed,
 * non-null references to its cards, text views, image, progress bar and containers. Callers either
 * use an inflate overload, which inflates the layout resource and passes the new root to bind, or
 * call bind directly on a view they already hold. bind looks up each required child in a fixed
 * order and stops at the first one it cannot find, throwing with that view's resource name, so a
 * built instance holds every reference. No state is kept beyond these final references, all set
 * once in the private constructor.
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
 * Instances come only from bind, because the constructor is private. Each public field is
 * therefore checked non-null before it is stored.
 */
public final class LayoutItemOnboard5Binding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it, and layoutOnboard5 refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnContinue;

  @NonNull
  public final CardView cardLevel1;

  @NonNull
  public final CardView cardLevel2;

  @NonNull
  public final CardView cardLevel3;

  @NonNull
  public final CardView cardLevel4;

  @NonNull
  public final ImageView imaGoalEveryDay;

  /**
   * Not found by ID: bind assigns the root view itself here, so this is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutOnboard5;

  @NonNull
  public final LinearLayout linearLevel;

  @NonNull
  public final LinearLayout linearTime;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout relativeWaitingOnboard5;

  @NonNull
  public final TextView tv15;

  @NonNull
  public final TextView tv30;

  @NonNull
  public final TextView tv45;

  @NonNull
  public final TextView tvDes1;

  @NonNull
  public final TextView tvDes2;

  @NonNull
  public final TextView tvDes3;

  @NonNull
  public final TextView tvDes4;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitle4;

  @NonNull
  public final TextView tvTitleLevel;

  /**
   * Stores the arguments and checks nothing; the guarantee that none is null comes from bind, the
   * only caller.
   */
  private LayoutItemOnboard5Binding(@NonNull RelativeLayout rootView, @NonNull CardView btnContinue,
      @NonNull CardView cardLevel1, @NonNull CardView cardLevel2, @NonNull CardView cardLevel3,
      @NonNull CardView cardLevel4, @NonNull ImageView imaGoalEveryDay,
      @NonNull RelativeLayout layoutOnboard5, @NonNull LinearLayout linearLevel,
      @NonNull LinearLayout linearTime, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout relativeWaitingOnboard5, @NonNull TextView tv15,
      @NonNull TextView tv30, @NonNull TextView tv45, @NonNull TextView tvDes1,
      @NonNull TextView tvDes2, @NonNull TextView tvDes3, @NonNull TextView tvDes4,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3,
      @NonNull TextView tvTitle4, @NonNull TextView tvTitleLevel) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cardLevel1 = cardLevel1;
    this.cardLevel2 = cardLevel2;
    this.cardLevel3 = cardLevel3;
    this.cardLevel4 = cardLevel4;
    this.imaGoalEveryDay = imaGoalEveryDay;
    this.layoutOnboard5 = layoutOnboard5;
    this.linearLevel = linearLevel;
    this.linearTime = linearTime;
    this.pbLoading = pbLoading;
    this.relativeWaitingOnboard5 = relativeWaitingOnboard5;
    this.tv15 = tv15;
    this.tv30 = tv30;
    this.tv45 = tv45;
    this.tvDes1 = tvDes1;
    this.tvDes2 = tvDes2;
    this.tvDes3 = tvDes3;
    this.tvDes4 = tvDes4;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
    this.tvTitleLevel = tvTitleLevel;
  }

  /**
   * Returns the same root on every call, and that root is what gets added to a window or parent;
   * the other fields are views found beneath it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from a
   * container until something adds it.
   */
  @NonNull
  public static LayoutItemOnboard5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and then adds the root itself when attachToParent is
   * true, so bind receives the layout's own root rather than the parent that LayoutInflater
   * returns when it attaches. A non-null parent still lets the inflater build matching layout
   * params for the root. When attachToParent is true, parent must not be null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static LayoutItemOnboard5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_onboard_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a RelativeLayout, or a ClassCastException is thrown once the first six
   * lookups succeed. Example: if card_level_3 is absent, btnContinue, cardLevel1 and cardLevel2
   * are found, id becomes R.id.card_level_3, that lookup returns null, the break leaves the block,
   * and the error names card_level_3 even if later views are missing too.
   */
  @NonNull
  public static LayoutItemOnboard5Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, after a break, it still holds the ID of the
      // view that was not found.
      id = R.id.btn_continue;
      CardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.card_level_1;
      CardView cardLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (cardLevel1 == null) {
        break missingId;
      }

      id = R.id.card_level_2;
      CardView cardLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (cardLevel2 == null) {
        break missingId;
      }

      id = R.id.card_level_3;
      CardView cardLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (cardLevel3 == null) {
        break missingId;
      }

      id = R.id.card_level_4;
      CardView cardLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (cardLevel4 == null) {
        break missingId;
      }

      id = R.id.ima_goal_every_day;
      ImageView imaGoalEveryDay = ViewBindings.findChildViewById(rootView, id);
      if (imaGoalEveryDay == null) {
        break missingId;
      }

      // The root fills this role, so no lookup runs and id is left unchanged. The cast fails here,
      // before any later lookup, if the root is another view type.
      RelativeLayout layoutOnboard5 = (RelativeLayout) rootView;

      id = R.id.linear_level;
      LinearLayout linearLevel = ViewBindings.findChildViewById(rootView, id);
      if (linearLevel == null) {
        break missingId;
      }

      id = R.id.linear_time;
      LinearLayout linearTime = ViewBindings.findChildViewById(rootView, id);
      if (linearTime == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.relative_waiting_onboard_5;
      RelativeLayout relativeWaitingOnboard5 = ViewBindings.findChildViewById(rootView, id);
      if (relativeWaitingOnboard5 == null) {
        break missingId;
      }

      id = R.id.tv_15;
      TextView tv15 = ViewBindings.findChildViewById(rootView, id);
      if (tv15 == null) {
        break missingId;
      }

      id = R.id.tv_30;
      TextView tv30 = ViewBindings.findChildViewById(rootView, id);
      if (tv30 == null) {
        break missingId;
      }

      id = R.id.tv_45;
      TextView tv45 = ViewBindings.findChildViewById(rootView, id);
      if (tv45 == null) {
        break missingId;
      }

      id = R.id.tv_des_1;
      TextView tvDes1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes1 == null) {
        break missingId;
      }

      id = R.id.tv_des_2;
      TextView tvDes2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes2 == null) {
        break missingId;
      }

      id = R.id.tv_des_3;
      TextView tvDes3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes3 == null) {
        break missingId;
      }

      id = R.id.tv_des_4;
      TextView tvDes4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes4 == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title_3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_title_4;
      TextView tvTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4 == null) {
        break missingId;
      }

      id = R.id.tv_title_level;
      TextView tvTitleLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLevel == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what makes the @NonNull on each
      // field hold.
      return new LayoutItemOnboard5Binding((RelativeLayout) rootView, btnContinue, cardLevel1,
          cardLevel2, cardLevel3, cardLevel4, imaGoalEveryDay, layoutOnboard5, linearLevel,
          linearTime, pbLoading, relativeWaitingOnboard5, tv15, tv30, tv45, tvDes1, tvDes2, tvDes3,
          tvDes4, tvTitle1, tvTitle2, tvTitle3, tvTitle4, tvTitleLevel);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
