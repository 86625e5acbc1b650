/*
 * Binds the holder_lesson_home_multiple_left layout, giving typed, final access to its root
 * FrameLayout and twenty-three children: nine pairs of views whose names end in 1 and 2, plus five
 * unpaired ones. The inflate overloads build the tree and pass it to bind, which finds each child
 * by id in field order and hands the results to the private constructor. If any lookup returns
 * null, bind stops at that id and throws a NullPointerException naming it, so a returned binding
 * has all twenty-three fields set. Two child types, CircularProgressBar and LessonHomeRoadmapView,
 * are the app's own classes, so the layout must put those classes or subclasses at their ids.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.home.LessonHomeRoadmapView;
import com.belmevex.heyjapan.view.CircularProgressBar;

public final class HolderLessonHomeMultipleLeftBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnTest;

  @NonNull
  public final LinearLayout item1;

  @NonNull
  public final LinearLayout item2;

  @NonNull
  public final ImageView ivLesson1;

  @NonNull
  public final ImageView ivLesson2;

  @NonNull
  public final ImageView ivLock1;

  @NonNull
  public final ImageView ivLock2;

  @NonNull
  public final ImageView ivLockTest;

  @NonNull
  public final ImageView ivPoint1;

  @NonNull
  public final ImageView ivPoint2;

  @NonNull
  public final ImageView ivTestKey;

  @NonNull
  public final ImageView ivWordSearch1;

  @NonNull
  public final ImageView ivWordSearch2;

  @NonNull
  public final LinearLayout layoutRoadmap;

  /**
   * Typed as the app's CircularProgressBar so callers can use its own methods directly; a view of
   * another class at pb_lesson_1 fails inside bind, not here.
   */
  @NonNull
  public final CircularProgressBar pbLesson1;

  @NonNull
  public final CircularProgressBar pbLesson2;

  @NonNull
  public final TextView tvLesson1;

  @NonNull
  public final TextView tvLesson2;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final FrameLayout viewIcon1;

  @NonNull
  public final FrameLayout viewIcon2;

  @NonNull
  public final LessonHomeRoadmapView viewRoadmap1;

  @NonNull
  public final LessonHomeRoadmapView viewRoadmap2;

  /**
   * Argument order must match this parameter list exactly; with ten ImageView, four LinearLayout,
   * three TextView and two FrameLayout parameters, swapping two of the same type still compiles
   * but wires each field to the other view.
   */
  private HolderLessonHomeMultipleLeftBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnTest, @NonNull LinearLayout item1, @NonNull LinearLayout item2,
      @NonNull ImageView ivLesson1, @NonNull ImageView ivLesson2, @NonNull ImageView ivLock1,
      @NonNull ImageView ivLock2, @NonNull ImageView ivLockTest, @NonNull ImageView ivPoint1,
      @NonNull ImageView ivPoint2, @NonNull ImageView ivTestKey, @NonNull ImageView ivWordSearch1,
      @NonNull ImageView ivWordSearch2, @NonNull LinearLayout layoutRoadmap,
      @NonNull CircularProgressBar pbLesson1, @NonNull CircularProgressBar pbLesson2,
      @NonNull TextView tvLesson1, @NonNull TextView tvLesson2, @NonNull TextView tvTest,
      @NonNull FrameLayout viewIcon1, @NonNull FrameLayout viewIcon2,
      @NonNull LessonHomeRoadmapView viewRoadmap1, @NonNull LessonHomeRoadmapView viewRoadmap2) {
    this.rootView = rootView;
    this.btnTest = btnTest;
    this.item1 = item1;
    this.item2 = item2;
    this.ivLesson1 = ivLesson1;
    this.ivLesson2 = ivLesson2;
    this.ivLock1 = ivLock1;
    this.ivLock2 = ivLock2;
    this.ivLockTest = ivLockTest;
    this.ivPoint1 = ivPoint1;
    this.ivPoint2 = ivPoint2;
    this.ivTestKey = ivTestKey;
    this.ivWordSearch1 = ivWordSearch1;
    this.ivWordSearch2 = ivWordSearch2;
    this.layoutRoadmap = layoutRoadmap;
    this.pbLesson1 = pbLesson1;
    this.pbLesson2 = pbLesson2;
    this.tvLesson1 = tvLesson1;
    this.tvLesson2 = tvLesson2;
    this.tvTest = tvTest;
    this.viewIcon1 = viewIcon1;
    this.viewIcon2 = viewIcon2;
    this.viewRoadmap1 = viewRoadmap1;
    this.viewRoadmap2 = viewRoadmap2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderLessonHomeMultipleLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the XML root's layout attributes are not applied until a container
    // adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderLessonHomeMultipleLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own FrameLayout rather than the parent;
    // a non-null parent still supplies LayoutParams from the XML, and attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.holder_lesson_home_multiple_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks all twenty-three ids in field order, from btn_test to view_roadmap_2, and stops at the
   * first one not found beneath rootView.
   */
  @NonNull
  public static HolderLessonHomeMultipleLeftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed check breaks out of this block, skipping the return, and id then names the
    // failed lookup. For example, if every id up to iv_lock_2 is found but iv_lock_test is not,
    // the jump carries R.id.iv_lock_test and the fifteen later ids are not checked.
    missingId: {
      id = R.id.btn_test;
      LinearLayout btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.item_1;
      LinearLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item_2;
      LinearLayout item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.iv_lesson_1;
      ImageView ivLesson1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLesson1 == null) {
        break missingId;
      }

      id = R.id.iv_lesson_2;
      ImageView ivLesson2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLesson2 == null) {
        break missingId;
      }

      id = R.id.iv_lock_1;
      ImageView ivLock1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLock1 == null) {
        break missingId;
      }

      id = R.id.iv_lock_2;
      ImageView ivLock2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLock2 == null) {
        break missingId;
      }

      id = R.id.iv_lock_test;
      ImageView ivLockTest = ViewBindings.findChildViewById(rootView, id);
      if (ivLockTest == null) {
        break missingId;
      }

      id = R.id.iv_point_1;
      ImageView ivPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint1 == null) {
        break missingId;
      }

      id = R.id.iv_point_2;
      ImageView ivPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint2 == null) {
        break missingId;
      }

      id = R.id.iv_test_key;
      ImageView ivTestKey = ViewBindings.findChildViewById(rootView, id);
      if (ivTestKey == null) {
        break missingId;
      }

      id = R.id.iv_word_search_1;
      ImageView ivWordSearch1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWordSearch1 == null) {
        break missingId;
      }

      id = R.id.iv_word_search_2;
      ImageView ivWordSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWordSearch2 == null) {
        break missingId;
      }

      id = R.id.layout_roadmap;
      LinearLayout layoutRoadmap = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoadmap == null) {
        break missingId;
      }

      id = R.id.pb_lesson_1;
      // The generic result is cast to CircularProgressBar on assignment, so a view of another
      // class at this id throws ClassCastException instead of taking the missing-id path; the same
      // holds for the other typed lookups.
      CircularProgressBar pbLesson1 = ViewBindings.findChildViewById(rootView, id);
      if (pbLesson1 == null) {
        break missingId;
      }

      id = R.id.pb_lesson_2;
      CircularProgressBar pbLesson2 = ViewBindings.findChildViewById(rootView, id);
      if (pbLesson2 == null) {
        break missingId;
      }

      id = R.id.tv_lesson_1;
      TextView tvLesson1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLesson1 == null) {
        break missingId;
      }

      id = R.id.tv_lesson_2;
      TextView tvLesson2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLesson2 == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.view_icon_1;
      FrameLayout viewIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon1 == null) {
        break missingId;
      }

      id = R.id.view_icon_2;
      FrameLayout viewIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon2 == null) {
        break missingId;
      }

      id = R.id.view_roadmap_1;
      // The view at view_roadmap_1 must be a LessonHomeRoadmapView or a subclass, or this
      // assignment throws ClassCastException.
      LessonHomeRoadmapView viewRoadmap1 = ViewBindings.findChildViewById(rootView, id);
      if (viewRoadmap1 == null) {
        break missingId;
      }

      id = R.id.view_roadmap_2;
      LessonHomeRoadmapView viewRoadmap2 = ViewBindings.findChildViewById(rootView, id);
      if (viewRoadmap2 == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout, or this cast throws ClassCastException
      // after every child lookup has succeeded.
      return new HolderLessonHomeMultipleLeftBinding((FrameLayout) rootView, btnTest, item1, item2,
          ivLesson1, ivLesson2, ivLock1, ivLock2, ivLockTest, ivPoint1, ivPoint2, ivTestKey,
          ivWordSearch1, ivWordSearch2, layoutRoadmap, pbLesson1, pbLesson2, tvLesson1, tvLesson2,
          tvTest, viewIcon1, viewIcon2, viewRoadmap1, viewRoadmap2);
    }
    // The message names the resource, for example "com.belmevex.heyjapan:id/view_roadmap_2" when that
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block; the failure surfaces when the layout is bound, not
    // on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
