/*
 * Fills the holder's view fields and its four strings from the inflated row; unbind clears only
 * the view fields.
 */
package com.belmevex.heyjapan.adapter.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class LessonHomeChangeLevelHolder_ViewBinding implements Unbinder {
  private LessonHomeChangeLevelHolder target;

  @UiThread
  public LessonHomeChangeLevelHolder_ViewBinding(LessonHomeChangeLevelHolder target, View source) {
    this.target = target;

    // Each lookup is required; the field description string names the field in the error raised
    // when a view is missing or of the wrong type.
    target.btnChangeLevel = Utils.findRequiredViewAsType(source, R.id.btn_change_level, "field 'btnChangeLevel'", LinearLayout.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.japanese_basic_title = res.getString(R.string.japanese_basic_title);
    target.japanese_inter_title = res.getString(R.string.japanese_inter_title);
    target.japanese_master_title = res.getString(R.string.japanese_master_title);
    target.next_lesson = res.getString(R.string.next_lesson);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonHomeChangeLevelHolder target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnChangeLevel = null;
    target.tvLevel = null;
    target.ivNext = null;
  }
}
