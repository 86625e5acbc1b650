/*
 * Binds the dialog_follow_category layout, rooted in a NestedScrollView, to typed fields for a
 * CardView, a FlowLayout, an ImageView, a ProgressBar, a RelativeLayout, a text and a plain View.
 * The inflate overloads create the tree, and bind resolves all seven children by id, throwing on
 * the first missing one. relativeParent here is a real descendant found by id, not the root, since
 * the root is a NestedScrollView.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.nex3z.flowlayout.FlowLayout;

/**
 * All public fields are non-null, since the private constructor is reached only from bind after
 * every lookup succeeded.
 */
public final class DialogFollowCategoryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final FlowLayout flTopic;

  @NonNull
  public final ImageView icCancel;

  @NonNull
  public final ProgressBar pbLoadingGreen;

  /**
   * A descendant of the scroll root found by lookup; unlike the RelativeLayout-rooted bindings, it
   * is not the same object as rootView.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final TextView tv1;

  /**
   * Typed only as View, so bind accepts any widget class that carries the view_line id.
   */
  @NonNull
  public final View viewLine;

  private DialogFollowCategoryBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView btnCheck, @NonNull FlowLayout flTopic, @NonNull ImageView icCancel,
      @NonNull ProgressBar pbLoadingGreen, @NonNull RelativeLayout relativeParent,
      @NonNull TextView tv1, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.flTopic = flTopic;
    this.icCancel = icCancel;
    this.pbLoadingGreen = pbLoadingGreen;
    this.relativeParent = relativeParent;
    this.tv1 = tv1;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFollowCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFollowCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching here would make inflate return the
    // parent instead of the root that bind needs.
    View root = inflater.inflate(R.layout.dialog_follow_category, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFollowCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order. If both fl_topic and tv_1 were missing, only fl_topic would be
    // reported, because the block is left at the first failure.
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.fl_topic;
      FlowLayout flTopic = ViewBindings.findChildViewById(rootView, id);
      if (flTopic == null) {
        break missingId;
      }

      id = R.id.ic_cancel;
      ImageView icCancel = ViewBindings.findChildViewById(rootView, id);
      if (icCancel == null) {
        break missingId;
      }

      id = R.id.pb_loading_green;
      ProgressBar pbLoadingGreen = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingGreen == null) {
        break missingId;
      }

      // Looked up as a child here; the search covers only views below the root, so the root's own
      // id would not match.
      id = R.id.relative_parent;
      RelativeLayout relativeParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeParent == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, which throws ClassCastException if the layout's top
      // view is another type.
      return new DialogFollowCategoryBinding((NestedScrollView) rootView, btnCheck, flTopic,
          icCancel, pbLoadingGreen, relativeParent, tv1, viewLine);
    }
    // Turns the id of the first missing view into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
