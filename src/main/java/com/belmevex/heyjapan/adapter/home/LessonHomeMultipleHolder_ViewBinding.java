/*
 * Wires a LessonHomeMultipleHolder to its item layout. The constructor looks up each view field by
 * resource id, casts it to the declared type, and resolves eight colors from the source view's
 * Context into int fields. The holder has two lesson slots, each with the same eight views (frame,
 * icon box, progress ring, image, label, point, lock, word-search badge), plus roadmap and
 * test-button views. unbind releases the view references once and leaves the color ints in place.
 */
package com.belmevex.heyjapan.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CircularProgressBar;

public class LessonHomeMultipleHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; set to null by unbind, which is how a second unbind is detected.
   */
  private LessonHomeMultipleHolder target;

  /**
   * source must be the inflated item root. findRequiredViewAsType throws if an id is absent or the
   * view has another type, and the quoted field name appears in the message, so a layout missing
   * any of these ids fails here at bind time instead of later as a null view.
   */
  public LessonHomeMultipleHolder_ViewBinding(LessonHomeMultipleHolder target, View source) {
    this.target = target;

    // Views of the first lesson slot; the _2 block below repeats the same eight for the second
    // slot.
    target.item1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'item1'", LinearLayout.class);
    target.viewIcon1 = Utils.findRequiredViewAsType(source, R.id.view_icon_1, "field 'viewIcon1'", FrameLayout.class);
    target.pbLesson1 = Utils.findRequiredViewAsType(source, R.id.pb_lesson_1, "field 'pbLesson1'", CircularProgressBar.class);
    target.ivLesson1 = Utils.findRequiredViewAsType(source, R.id.iv_lesson_1, "field 'ivLesson1'", ImageView.class);
    target.tvLesson1 = Utils.findRequiredViewAsType(source, R.id.tv_lesson_1, "field 'tvLesson1'", TextView.class);
    target.ivPoint1 = Utils.findRequiredViewAsType(source, R.id.iv_point_1, "field 'ivPoint1'", ImageView.class);
    target.ivLock1 = Utils.findRequiredViewAsType(source, R.id.iv_lock_1, "field 'ivLock1'", ImageView.class);
    target.ivWordSearch1 = Utils.findRequiredViewAsType(source, R.id.iv_word_search_1, "field 'ivWordSearch1'", ImageView.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.item_2, "field 'item2'", LinearLayout.class);
    target.viewIcon2 = Utils.findRequiredViewAsType(source, R.id.view_icon_2, "field 'viewIcon2'", FrameLayout.class);
    target.pbLesson2 = Utils.findRequiredViewAsType(source, R.id.pb_lesson_2, "field 'pbLesson2'", CircularProgressBar.class);
    target.ivLesson2 = Utils.findRequiredViewAsType(source, R.id.iv_lesson_2, "field 'ivLesson2'", ImageView.class);
    target.tvLesson2 = Utils.findRequiredViewAsType(source, R.id.tv_lesson_2, "field 'tvLesson2'", TextView.class);
    target.ivPoint2 = Utils.findRequiredViewAsType(source, R.id.iv_point_2, "field 'ivPoint2'", ImageView.class);
    target.ivLock2 = Utils.findRequiredViewAsType(source, R.id.iv_lock_2, "field 'ivLock2'", ImageView.class);
    target.ivWordSearch2 = Utils.findRequiredViewAsType(source, R.id.iv_word_search_2, "field 'ivWordSearch2'", ImageView.class);
    // Roadmap container and the two LessonHomeRoadmapView instances.
    target.layoutRoadmap = Utils.findRequiredViewAsType(source, R.id.layout_roadmap, "field 'layoutRoadmap'", LinearLayout.class);
    target.viewRoadmap1 = Utils.findRequiredViewAsType(source, R.id.view_roadmap_1, "field 'viewRoadmap1'", LessonHomeRoadmapView.class);
    target.viewRoadmap2 = Utils.findRequiredViewAsType(source, R.id.view_roadmap_2, "field 'viewRoadmap2'", LessonHomeRoadmapView.class);
    // Test-button views: the button, its key icon, its label and its lock icon.
    target.btnTest = Utils.findRequiredViewAsType(source, R.id.btn_test, "field 'btnTest'", LinearLayout.class);
    target.ivTestKey = Utils.findRequiredViewAsType(source, R.id.iv_test_key, "field 'ivTestKey'", ImageView.class);
    target.tvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tvTest'", TextView.class);
    target.ivLockTest = Utils.findRequiredViewAsType(source, R.id.iv_lock_test, "field 'ivLockTest'", ImageView.class);

    // Colors are resolved once against the item view's Context and stored as plain ints;
    // ContextCompat.getColor also works on platform versions without Context.getColor(int).
    Context context = source.getContext();
    target.colorBlack = ContextCompat.getColor(context, R.color.colorBlack);
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed);
    target.colorYellow = ContextCompat.getColor(context, R.color.colorYellow);
    target.colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
    target.colorGray = ContextCompat.getColor(context, R.color.colorGray);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing the field first makes a second call throw instead of nulling
    // an already cleared holder again.
    LessonHomeMultipleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the color fields are plain values and keep their last
    // values.
    target.item1 = null;
    target.viewIcon1 = null;
    target.pbLesson1 = null;
    target.ivLesson1 = null;
    target.tvLesson1 = null;
    target.ivPoint1 = null;
    target.ivLock1 = null;
    target.ivWordSearch1 = null;
    target.item2 = null;
    target.viewIcon2 = null;
    target.pbLesson2 = null;
    target.ivLesson2 = null;
    target.tvLesson2 = null;
    target.ivPoint2 = null;
    target.ivLock2 = null;
    target.ivWordSearch2 = null;
    target.layoutRoadmap = null;
    target.viewRoadmap1 = null;
    target.viewRoadmap2 = null;
    target.btnTest = null;
    target.ivTestKey = null;
    target.tvTest = null;
    target.ivLockTest = null;
  }
}
