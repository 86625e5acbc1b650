/*
 * Fills a LevelRoadMapActivity's view fields and a few resource values from a root view, and
 * clears the view fields on unbind. Every view is a required lookup, cast to its field's type, so
 * a missing id or wrong type fails inside the constructor. No listeners are attached, so unbind
 * only has to null fields. unbind may run once; a second call throws IllegalStateException.
 */
package com.belmevex.heyjapan.activity.level_roadmap;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class LevelRoadMapActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private LevelRoadMapActivity target;

  public LevelRoadMapActivity_ViewBinding(LevelRoadMapActivity target) {
    // Using the decor view as root means the activity's content must already contain all ids
    // looked up below.
    this(target, target.getWindow().getDecorView());
  }

  public LevelRoadMapActivity_ViewBinding(LevelRoadMapActivity target, View source) {
    this.target = target;

    target.linear_level = Utils.findRequiredViewAsType(source, R.id.linear_level, "field 'linear_level'", LinearLayout.class);
    target.btn_continue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_continue'", CardView.class);
    target.card_level_1 = Utils.findRequiredViewAsType(source, R.id.card_level_1, "field 'card_level_1'", CardView.class);
    target.card_level_2 = Utils.findRequiredViewAsType(source, R.id.card_level_2, "field 'card_level_2'", CardView.class);
    target.card_level_3 = Utils.findRequiredViewAsType(source, R.id.card_level_3, "field 'card_level_3'", CardView.class);
    target.card_level_4 = Utils.findRequiredViewAsType(source, R.id.card_level_4, "field 'card_level_4'", CardView.class);
    target.tv_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title_1'", TextView.class);
    target.tv_des_1 = Utils.findRequiredViewAsType(source, R.id.tv_des_1, "field 'tv_des_1'", TextView.class);
    target.tv_title_2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tv_title_2'", TextView.class);
    target.tv_des_2 = Utils.findRequiredViewAsType(source, R.id.tv_des_2, "field 'tv_des_2'", TextView.class);
    target.tv_title_3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tv_title_3'", TextView.class);
    target.tv_des_3 = Utils.findRequiredViewAsType(source, R.id.tv_des_3, "field 'tv_des_3'", TextView.class);
    target.tv_title_4 = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'tv_title_4'", TextView.class);
    target.tv_des_4 = Utils.findRequiredViewAsType(source, R.id.tv_des_4, "field 'tv_des_4'", TextView.class);
    target.linear_time = Utils.findRequiredViewAsType(source, R.id.linear_time, "field 'linear_time'", LinearLayout.class);
    // Field names and ids differ here: tv_15, tv_30 and tv_45 fill txt_15minute, txt_30minute and
    // txt_45minute.
    target.txt_15minute = Utils.findRequiredViewAsType(source, R.id.tv_15, "field 'txt_15minute'", TextView.class);
    target.txt_30minute = Utils.findRequiredViewAsType(source, R.id.tv_30, "field 'txt_30minute'", TextView.class);
    target.txt_45minute = Utils.findRequiredViewAsType(source, R.id.tv_45, "field 'txt_45minute'", TextView.class);
    target.tv_title_level = Utils.findRequiredViewAsType(source, R.id.tv_title_level, "field 'tv_title_level'", TextView.class);

    // The drawable and strings are resolved through the root view's context, so its theme and
    // configuration apply.
    Context context = source.getContext();
    Resources res = context.getResources();
    // This field holds the drawable bg_green_30_light.
    target.bg_button_green_4_2 = ContextCompat.getDrawable(context, R.drawable.bg_green_30_light);
    target.set_your_goals_everyday = res.getString(R.string.set_your_goals_everyday);
    target.onboard_title_5 = res.getString(R.string.onboard_title_5);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches it.
    LevelRoadMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the drawable and string fields from the constructor keep their
    // values.
    target.linear_level = null;
    target.btn_continue = null;
    target.card_level_1 = null;
    target.card_level_2 = null;
    target.card_level_3 = null;
    target.card_level_4 = null;
    target.tv_title_1 = null;
    target.tv_des_1 = null;
    target.tv_title_2 = null;
    target.tv_des_2 = null;
    target.tv_title_3 = null;
    target.tv_des_3 = null;
    target.tv_title_4 = null;
    target.tv_des_4 = null;
    target.linear_time = null;
    target.txt_15minute = null;
    target.txt_30minute = null;
    target.txt_45minute = null;
    target.tv_title_level = null;
  }
}
