/*
 * Gives typed access to the nine required child views of the holder_lesson_home_single_left
 * layout. The inflate overloads build the view tree and pass it to bind. bind finds each child by
 * id before it calls the private constructor, so every field is non-null once an instance exists.
 * If a child is missing, bind throws a NullPointerException that names the first absent id.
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

public final class HolderLessonHomeSingleLeftBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to FrameLayout, so a root of another type
   * raises a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLesson;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final ImageView ivWordSearch;

  @NonNull
  public final CircularProgressBar pbLesson;

  @NonNull
  public final TextView tvLesson;

  @NonNull
  public final LinearLayout viewContent;

  @NonNull
  public final FrameLayout viewIcon;

  @NonNull
  public final LessonHomeRoadmapView viewRoadmap;

  /**
   * Called only from bind, after all nine lookups have returned views.
   */
  private HolderLessonHomeSingleLeftBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivLesson, @NonNull ImageView ivLock, @NonNull ImageView ivPoint,
      @NonNull ImageView ivWordSearch, @NonNull CircularProgressBar pbLesson,
      @NonNull TextView tvLesson, @NonNull LinearLayout viewContent, @NonNull FrameLayout viewIcon,
      @NonNull LessonHomeRoadmapView viewRoadmap) {
    this.rootView = rootView;
    this.ivLesson = ivLesson;
    this.ivLock = ivLock;
    this.ivPoint = ivPoint;
    this.ivWordSearch = ivWordSearch;
    this.pbLesson = pbLesson;
    this.tvLesson = tvLesson;
    this.viewContent = viewContent;
    this.viewIcon = viewIcon;
    this.viewRoadmap = viewRoadmap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater creates no LayoutParams for the root, so they come from whatever
   * container the caller later adds it to.
   */
  @NonNull
  public static HolderLessonHomeSingleLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderLessonHomeSingleLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the lines below, while the parent still shapes the root's
    // LayoutParams; with attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.holder_lesson_home_single_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws with the root already inside
    // parent.
    return bind(root);
  }

  /**
   * Lookups follow a fixed order, so the reported id is the first missing one in that order, which
   * need not be the only one.
   */
  @NonNull
  public static HolderLessonHomeSingleLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each search keeps the failed id after the break; if iv_lesson and
      // iv_lock exist but iv_point does not, id ends as R.id.iv_point.
      id = R.id.iv_lesson;
      ImageView ivLesson = ViewBindings.findChildViewById(rootView, id);
      if (ivLesson == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_point;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.iv_word_search;
      ImageView ivWordSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivWordSearch == null) {
        break missingId;
      }

      id = R.id.pb_lesson;
      CircularProgressBar pbLesson = ViewBindings.findChildViewById(rootView, id);
      if (pbLesson == null) {
        break missingId;
      }

      id = R.id.tv_lesson;
      TextView tvLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvLesson == null) {
        break missingId;
      }

      id = R.id.view_content;
      LinearLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_icon;
      FrameLayout viewIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      id = R.id.view_roadmap;
      LessonHomeRoadmapView viewRoadmap = ViewBindings.findChildViewById(rootView, id);
      if (viewRoadmap == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the arguments must follow the constructor's
      // parameter order, since four are ImageViews and a swap would still compile.
      return new HolderLessonHomeSingleLeftBinding((FrameLayout) rootView, ivLesson, ivLock, ivPoint,
          ivWordSearch, pbLesson, tvLesson, viewContent, viewIcon, viewRoadmap);
    }
    // Turns the int id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
