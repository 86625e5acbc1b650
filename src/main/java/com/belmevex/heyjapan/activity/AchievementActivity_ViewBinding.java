/*
 * Connects an AchievementActivity to its inflated layout. The constructor finds three required
 * views by id in the source view, casts each to its field's type and stores it in the activity. It
 * also copies four string resources into the activity's fields. unbind later clears only the view
 * fields, so the strings stay set.
 */
package com.belmevex.heyjapan.activity;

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

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * this runs.
   */
  public AchievementActivity_ViewBinding(AchievementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AchievementActivity_ViewBinding(AchievementActivity target, View source) {
    this.target = target;

    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tv_achievement = Utils.findRequiredViewAsType(source, R.id.tv_achievement, "field 'tv_achievement'", TextView.class);
    target.rv_achievement = Utils.findRequiredViewAsType(source, R.id.rv_achievement, "field 'rv_achievement'", RecyclerView.class);

    Resources res = source.getContext().getResources();
    target.continuous_learning = res.getString(R.string.continuous_learning);
    target.effort_learning = res.getString(R.string.effort_learning);
    target.focus_learning = res.getString(R.string.focus_learning);
    target.talent_learning = res.getString(R.string.talent_learning);
  }

  @Override
  public void unbind() {
    AchievementActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call stops here with
    // an exception instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.tv_achievement = null;
    target.rv_achievement = null;
  }
}
