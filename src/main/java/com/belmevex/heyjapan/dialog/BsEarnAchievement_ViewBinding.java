/*
 * Attaches a BsEarnAchievement to the views under a given source view: six views go into its
 * fields, and both the submit and share buttons route clicks to the same action method. Ten
 * achievement backgrounds and two strings are loaded from the source's context. action receives
 * the clicked view, so it must tell the two buttons apart itself. unbind clears the view fields
 * and both listeners and may run only once.
 */
package com.belmevex.heyjapan.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class BsEarnAchievement_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a second unbind throw.
   */
  private BsEarnAchievement target;

  /**
   * Button references are kept only so unbind can remove their listeners.
   */
  private View btnSubmit;

  private View btnShare;

  /**
   * There is no overload that finds a root by itself; the caller supplies the view that contains
   * every required ID.
   */
  @UiThread
  public BsEarnAchievement_ViewBinding(final BsEarnAchievement target, View source) {
    this.target = target;

    View view;
    // A missing ID or a view of the wrong class throws at once, naming the quoted field.
    target.view_share = Utils.findRequiredViewAsType(source, R.id.view_share, "field 'view_share'", ConstraintLayout.class);
    target.layout_earn_achievement = Utils.findRequiredViewAsType(source, R.id.layout_earn_achievement, "field 'layout_earn_achievement'", ConstraintLayout.class);
    target.iv_background_achieve = Utils.findRequiredViewAsType(source, R.id.iv_background_achieve, "field 'iv_background_achieve'", ImageView.class);
    target.iv_achievement = Utils.findRequiredViewAsType(source, R.id.iv_achievement, "field 'iv_achievement'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'action'");
    btnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.action(clickedView);
      }
    });
    // Both buttons share the handler body; the clickedView passed on is what distinguishes a share
    // from a submit.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'action'");
    btnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.action(clickedView);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // All ten drawables are loaded on every bind, whichever one the target later shows, and unbind
    // leaves them in place.
    target.bg_achievement = ContextCompat.getDrawable(context, R.drawable.bg_achievement);
    target.bg_achievement_2 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_2);
    target.bg_achievement_3 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_3);
    target.bg_achievement_4 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_4);
    target.bg_achievement_5 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_5);
    target.bg_achievement_6 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_6);
    target.bg_achievement_7 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_7);
    target.bg_achievement_8 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_8);
    target.bg_achievement_9 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_9);
    target.bg_achievement_10 = ContextCompat.getDrawable(context, R.drawable.bg_achievement_10);
    target.reward_achievement = res.getString(R.string.reward_achievement);
    target.achievement_first = res.getString(R.string.achievement_first);
  }

  @Override
  @CallSuper
  public void unbind() {
    BsEarnAchievement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_share = null;
    target.layout_earn_achievement = null;
    target.iv_background_achieve = null;
    target.iv_achievement = null;
    target.tv_title = null;
    target.tv_desc = null;

    // Removing each listener drops the button's hold on target, which the anonymous listeners
    // captured.
    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
    btnShare.setOnClickListener(null);
    btnShare = null;
  }
}
