/*
 * Binds a layout rooted at a LinearLayout that holds a RelativeLayout, a TabLayout and a
 * NonSwipeableViewPager, and exposes each as a non-null final field. Callers get an instance
 * through inflate, which inflates the resource and hands the root to bind, or by calling bind on a
 * view they already have. bind stops at the first child it cannot find and throws with that
 * child's resource name.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.NonSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

public final class LayoutJlptResultExam3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout relativeNote;

  @NonNull
  public final TabLayout tabLayoutResult3;

  @NonNull
  public final NonSwipeableViewPager viewPageResult3;

  private LayoutJlptResultExam3Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout relativeNote, @NonNull TabLayout tabLayoutResult3,
      @NonNull NonSwipeableViewPager viewPageResult3) {
    this.rootView = rootView;
    this.relativeNote = relativeNote;
    this.tabLayoutResult3 = tabLayoutResult3;
    this.viewPageResult3 = viewPageResult3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJlptResultExam3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated with attach false and added manually, so bind receives the LinearLayout root.
   * attachToParent true needs a non-null parent, or addView throws.
   */
  @NonNull
  public static LayoutJlptResultExam3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_jlpt_result_exam_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order relative_note, tab_layout_result3, view_page_result3. If the tab
   * layout is absent, id holds R.id.tab_layout_result3 at the break, and only that name is
   * reported even when the view pager is missing as well.
   */
  @NonNull
  public static LayoutJlptResultExam3Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error.
    int id;
    missingId: {
      id = R.id.relative_note;
      RelativeLayout relativeNote = ViewBindings.findChildViewById(rootView, id);
      if (relativeNote == null) {
        break missingId;
      }

      id = R.id.tab_layout_result3;
      TabLayout tabLayoutResult3 = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutResult3 == null) {
        break missingId;
      }

      id = R.id.view_page_result3;
      NonSwipeableViewPager viewPageResult3 = ViewBindings.findChildViewById(rootView, id);
      if (viewPageResult3 == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all three lookups, so a wrong root type shows up as
      // ClassCastException only when every child exists.
      return new LayoutJlptResultExam3Binding((LinearLayout) rootView, relativeNote,
          tabLayoutResult3, viewPageResult3);
    }
    // Turns the ID kept at the break into a resource name for the exception, so no instance with a
    // null field is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
