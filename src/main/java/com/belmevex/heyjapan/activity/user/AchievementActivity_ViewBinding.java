/*
 * Connects an AchievementActivity to its layout by finding a toolbar, a text view and a
 * RecyclerView under a root view and storing them in the activity, then filling six string fields
 * from the app resources. unbind clears the three views and leaves the strings in place.
 */
package com.belmevex.heyjapan.activity.user;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class AchievementActivity_ViewBinding implements Unbinder {
  private AchievementActivity target;

  public AchievementActivity_ViewBinding(AchievementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException if the id is absent or names a view of
   * another class, so the activity's layout must already be inflated under source.
   */
  public AchievementActivity_ViewBinding(AchievementActivity target, View source) {
    this.target = target;

    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tv_achievement = Utils.findRequiredViewAsType(source, R.id.tv_achievement, "field 'tv_achievement'", TextView.class);
    target.rv_achievement = Utils.findRequiredViewAsType(source, R.id.rv_achievement, "field 'rv_achievement'", RecyclerView.class);

    Resources res = source.getContext().getResources();
    target.premium = res.getString(R.string.premium);
    target.continuous_learning = res.getString(R.string.continuous_learning);
    target.effort_learning = res.getString(R.string.effort_learning);
    target.focus_learning = res.getString(R.string.focus_learning);
    target.talent_learning = res.getString(R.string.talent_learning);
    target.children_day = res.getString(R.string.children_day);
  }

  @Override
  public void unbind() {
    AchievementActivity target = this.target;
    // Rejects a second unbind, since the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.tv_achievement = null;
    target.rv_achievement = null;
  }
}
