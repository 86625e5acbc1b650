/*
 * Binds the landmark item layout, a ConstraintLayout root with one image and one text child, to
 * typed references. bind looks up the two child IDs in order and throws, naming the first missing
 * one. itemLandMarks is the root itself.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemLandmarksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLandMarks;

  /**
   * Same object as the root: bind casts rootView here instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout itemLandMarks;

  @NonNull
  public final TextView txtLandMarks;

  private ItemLandmarksBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgLandMarks,
      @NonNull ConstraintLayout itemLandMarks, @NonNull TextView txtLandMarks) {
    this.rootView = rootView;
    this.imgLandMarks = imgLandMarks;
    this.itemLandMarks = itemLandMarks;
    this.txtLandMarks = txtLandMarks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLandmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLandmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the parent supply layout params. A true attachToParent with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_landmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLandmarksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_land_marks;
      ImageView imgLandMarks = ViewBindings.findChildViewById(rootView, id);
      if (imgLandMarks == null) {
        break missingId;
      }

      // This cast runs after the img_land_marks check, so a missing image is reported before a
      // non-ConstraintLayout root could raise ClassCastException.
      ConstraintLayout itemLandMarks = (ConstraintLayout) rootView;

      id = R.id.txt_land_marks;
      TextView txtLandMarks = ViewBindings.findChildViewById(rootView, id);
      if (txtLandMarks == null) {
        break missingId;
      }

      return new ItemLandmarksBinding((ConstraintLayout) rootView, imgLandMarks, itemLandMarks,
          txtLandMarks);
    }
    // getResourceName turns the integer ID back into its full resource name. For example, a
    // missing txt_land_marks yields a message ending in id/txt_land_marks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
