/*
 * Binds UnitItemView's seven child view fields by resource id and clears them again. Each lookup
 * must find a view of the expected type under source, and unbind nulls every field and can run
 * only once.
 */
package com.belmevex.heyjapan.view.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CircularProgressBar;

public class UnitItemView_ViewBinding implements Unbinder {
  private UnitItemView target;

  /**
   * Uses the item view itself as the root to search.
   */
  public UnitItemView_ViewBinding(UnitItemView target) {
    this(target, target);
  }

  public UnitItemView_ViewBinding(UnitItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view has another type.
    target.viewIcon = Utils.findRequiredViewAsType(source, R.id.view_icon, "field 'viewIcon'", FrameLayout.class);
    target.pbLesson = Utils.findRequiredViewAsType(source, R.id.pb_lesson, "field 'pbLesson'", CircularProgressBar.class);
    target.ivLesson = Utils.findRequiredViewAsType(source, R.id.iv_lesson, "field 'ivLesson'", ImageView.class);
    target.tvLesson = Utils.findRequiredViewAsType(source, R.id.tv_lesson, "field 'tvLesson'", TextView.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    target.ivWordSearch = Utils.findRequiredViewAsType(source, R.id.iv_word_search, "field 'ivWordSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    UnitItemView target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewIcon = null;
    target.pbLesson = null;
    target.ivLesson = null;
    target.tvLesson = null;
    target.ivPoint = null;
    target.ivLock = null;
    target.ivWordSearch = null;
  }
}
