/*
 * Binds DetailWordActivity's toolbar, tab and pager views from its layout and loads its language
 * string with ButterKnife. The constructor must run after the content view is set, since each view
 * is required and a missing id throws. unbind clears only the view fields, and throws if called
 * twice.
 */
package com.belmevex.heyjapan.activity.theory;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class DetailWordActivity_ViewBinding implements Unbinder {

  private DetailWordActivity target;

  public DetailWordActivity_ViewBinding(DetailWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * There are no click listeners here, so besides the target no reference to any view is kept for
   * unbinding.
   */
  public DetailWordActivity_ViewBinding(DetailWordActivity target, View source) {
    this.target = target;

    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Resolved once at bind time from the current configuration; later locale changes are not
    // reflected until bindings are created again.
    target.language = res.getString(R.string.language);
  }

  @Override
  public void unbind() {
    DetailWordActivity target = this.target;
    // A null target shows unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_bar = null;
    target.toolBar = null;
    target.title_toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
