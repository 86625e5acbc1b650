/*
 * Gives typed access to the nine child views of the holder_lesson_home_single_right layout. It has
 * the same fields as the single-left and single-start bindings and follows the same path: inflate
 * builds the tree, then bind resolves each id and constructs the object only when all are present.
 * A missing child makes bind throw a NullPointerException with the name of the first id not found,
 * so no partly filled instance is ever returned.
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

public final class HolderLessonHomeSingleRightBinding implements ViewBinding {
  /**
   * The layout's top view, exposed by getRoot; it must be a FrameLayout, or the cast in bind
   * throws ClassCastException.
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
   * Private so that every instance passes through bind's null checks first.
   */
  private HolderLessonHomeSingleRightBinding(@NonNull FrameLayout rootView,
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
   * No parent is given, so the root's layout_ attributes get no LayoutParams until the caller
   * places the view in a container.
   */
  @NonNull
  public static HolderLessonHomeSingleRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderLessonHomeSingleRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutParams fit it, and false stops the inflater from attaching;
    // with attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.holder_lesson_home_single_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached before bind runs, so a missing child throws after the root is already
    // in parent.
    return bind(root);
  }

  /**
   * Searches the ids in a fixed order from iv_lesson to view_roadmap and stops at the first one
   * that is absent.
   */
  @NonNull
  public static HolderLessonHomeSingleRightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup so the break leaves the failed id in it; if only
      // view_roadmap is missing, the first eight lookups succeed and id ends as R.id.view_roadmap.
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

      // Reached only with all nine views found; the argument order must match the constructor, as
      // several arguments share a type and a swap would compile.
      return new HolderLessonHomeSingleRightBinding((FrameLayout) rootView, ivLesson, ivLock,
          ivPoint, ivWordSearch, pbLesson, tvLesson, viewContent, viewIcon, viewRoadmap);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the
    // missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
