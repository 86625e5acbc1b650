/*
 * Gives typed, non-null access to the views of the activity_j_l_p_t_exam layout: a LinearLayout, a
 * RecyclerView, an inner RelativeLayout, a SpinKitView and three TextViews under a RelativeLayout
 * root. Both inflate overloads load the layout and hand the root to bind. Callers that already
 * hold an inflated view can call bind directly. bind resolves each child in a fixed order and
 * builds the instance through the private constructor only if every one is found; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ActivityJLPTExamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lineLevel;

  @NonNull
  public final RecyclerView recycleExam;

  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView txtLevelN3;

  @NonNull
  public final TextView txtLevelN4;

  @NonNull
  public final TextView txtLevelN5;

  /**
   * The constructor is private, so bind is the only path to an instance, and every public field is
   * non-null once one exists.
   */
  private ActivityJLPTExamBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lineLevel,
      @NonNull RecyclerView recycleExam, @NonNull RelativeLayout relativeContent,
      @NonNull SpinKitView spinKit, @NonNull TextView txtLevelN3, @NonNull TextView txtLevelN4,
      @NonNull TextView txtLevelN5) {
    this.rootView = rootView;
    this.lineLevel = lineLevel;
    this.recycleExam = recycleExam;
    this.relativeContent = relativeContent;
    this.spinKit = spinKit;
    this.txtLevelN3 = txtLevelN3;
    this.txtLevelN4 = txtLevelN4;
    this.txtLevelN5 = txtLevelN5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJLPTExamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML have nothing to resolve against
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJLPTExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when a parent is given, so the inflater can build
    // layout params from the parent and still return the inflated root. With true, LayoutInflater
    // would return the parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_j_l_p_t_exam, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJLPTExamBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.line_level;
      // findChildViewById is generic, so its result is cast to LinearLayout on assignment. A view
      // of another class under this id throws ClassCastException instead of breaking out.
      LinearLayout lineLevel = ViewBindings.findChildViewById(rootView, id);
      if (lineLevel == null) {
        break missingId;
      }

      id = R.id.recycle_exam;
      RecyclerView recycleExam = ViewBindings.findChildViewById(rootView, id);
      if (recycleExam == null) {
        break missingId;
      }

      id = R.id.relative_content;
      RelativeLayout relativeContent = ViewBindings.findChildViewById(rootView, id);
      if (relativeContent == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.txt_level_n3;
      TextView txtLevelN3 = ViewBindings.findChildViewById(rootView, id);
      if (txtLevelN3 == null) {
        break missingId;
      }

      id = R.id.txt_level_n4;
      TextView txtLevelN4 = ViewBindings.findChildViewById(rootView, id);
      if (txtLevelN4 == null) {
        break missingId;
      }

      id = R.id.txt_level_n5;
      TextView txtLevelN5 = ViewBindings.findChildViewById(rootView, id);
      if (txtLevelN5 == null) {
        break missingId;
      }

      // The root is cast, not looked up, and only after all seven children are found. A root that
      // is not a RelativeLayout fails here with ClassCastException.
      return new ActivityJLPTExamBinding((RelativeLayout) rootView, lineLevel, recycleExam,
          relativeContent, spinKit, txtLevelN3, txtLevelN4, txtLevelN5);
    }
    // getResourceName turns the stored int into a readable name. For example, if only spin_kit is
    // absent, id still holds R.id.spin_kit at the break, and the message ends with a name like
    // package:id/spin_kit rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
