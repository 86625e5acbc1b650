/*
 * Attaches a MoreTipsLearningActivity to its layout: the constructor looks up eight views by ID
 * and stores them in the activity's fields. It also routes back-button clicks to the activity's
 * action method and loads three drawables and three strings from the view's context. The
 * one-argument constructor searches from the window's decor view. unbind later drops the view
 * references and the click listener, and may run only once per binding.
 */
package com.belmevex.heyjapan.activity.user;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MoreTipsLearningActivity_ViewBinding implements Unbinder {
  private MoreTipsLearningActivity target;

  /**
   * Kept only so unbind can detach the listener installed on it.
   */
  private View btnBack;

  @UiThread
  public MoreTipsLearningActivity_ViewBinding(MoreTipsLearningActivity target) {
    // The decor view holds whatever setContentView installed, so this overload must run after the
    // content view is set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreTipsLearningActivity_ViewBinding(final MoreTipsLearningActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the ID is absent or the view is not of the
    // given class, so a layout mismatch surfaces here rather than as a later null.
    target.recycler_tips = Utils.findRequiredViewAsType(source, R.id.recycler_tips, "field 'recycler_tips'", RecyclerView.class);
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", CardView.class);
    target.card_number = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'card_number'", CardView.class);
    target.card_favorite = Utils.findRequiredViewAsType(source, R.id.card_favorite, "field 'card_favorite'", CardView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.txt_numberTips = Utils.findRequiredViewAsType(source, R.id.txt_numberTips, "field 'txt_numberTips'", TextView.class);
    target.txt_numberLike = Utils.findRequiredViewAsType(source, R.id.txt_numberLike, "field 'txt_numberLike'", TextView.class);
    target.reala_content = Utils.findRequiredViewAsType(source, R.id.reala_content, "field 'reala_content'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'action'");
    btnBack = view;
    // The anonymous listener captures target, so the button refers to the activity until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.action(clickedView);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Resources are read once from the source view's context, so they follow that context's
    // configuration at bind time; unbind leaves them set.
    target.ic_asset_2 = ContextCompat.getDrawable(context, R.drawable.ic_asset);
    target.bg_button_green_18 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_18_light);
    target.bg_button_orange_18 = ContextCompat.getDrawable(context, R.drawable.bg_button_orange_18);
    target.language_code = res.getString(R.string.language_code);
    target.favorite = res.getString(R.string.favorite);
    target.new_tips = res.getString(R.string.new_tips);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreTipsLearningActivity target = this.target;
    // Checked before anything is cleared, so a repeated unbind throws instead of reaching btnBack.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_tips = null;
    target.cardTitle = null;
    target.card_number = null;
    target.card_favorite = null;
    target.iv_avatar = null;
    target.txt_numberTips = null;
    target.txt_numberLike = null;
    target.reala_content = null;

    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
