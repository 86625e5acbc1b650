/*
 * Binds DownloadLessonActivity's toolbar, pager and tab views and its two title strings with
 * ButterKnife, and routes taps on the back row to the activity's onClick. Views are looked up from
 * the window's decor view, so the content view must be set first. unbind clears the view fields
 * and detaches the listener, and may run only once.
 */
package com.belmevex.heyjapan.activity.user;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.google.android.material.tabs.TabLayout;

public class DownloadLessonActivity_ViewBinding implements Unbinder {

  private DownloadLessonActivity target;

  /**
   * The back row has no field in the activity, so this reference is the only way unbind can reach
   * it to remove its listener.
   */
  private View lineBackView;

  public DownloadLessonActivity_ViewBinding(DownloadLessonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadLessonActivity_ViewBinding(final DownloadLessonActivity target, View source) {
    this.target = target;

    View view;
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.view_page = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'view_page'", ViewPager.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    // The lookup is required only for the click handler; a missing id throws with this
    // description.
    view = Utils.findRequiredView(source, R.id.line_back, "method 'onClick'");
    lineBackView = view;
    // The debouncing listener ignores rapid repeat taps, so finish is requested once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Title strings are read here, before initUI uses them to label the tabs.
    target.lesson_3 = res.getString(R.string.lesson_3);
    target.exam_JLPT = res.getString(R.string.exam_JLPT);
  }

  @Override
  public void unbind() {
    DownloadLessonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.view_page = null;
    target.tab_layout = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    lineBackView.setOnClickListener(null);
    lineBackView = null;
  }
}
