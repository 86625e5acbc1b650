/*
 * Binds the item_download_lesson layout, a LinearLayout row with a lesson name, download and
 * delete icons, a delete container, a RelativeLayout and a SpinKitView loading indicator. inflate
 * creates the row, and bind looks up the six children in a fixed order and stores them in final
 * fields. A missing child stops bind with an exception naming its id, and no partial binding is
 * returned. The JLPT download row has the same children except that it uses a CircleProgressView
 * instead of the SpinKitView.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ItemDownloadLessonBinding implements ViewBinding {
  /**
   * Root of the row, given back by getRoot. Its LinearLayout type is enforced only by the cast at
   * the end of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDeleteLesson;

  @NonNull
  public final ImageView imgDownloadLesson;

  @NonNull
  public final LinearLayout lineDeleteLesson;

  @NonNull
  public final RelativeLayout rela1;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView txtNameLesson;

  private ItemDownloadLessonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgDeleteLesson, @NonNull ImageView imgDownloadLesson,
      @NonNull LinearLayout lineDeleteLesson, @NonNull RelativeLayout rela1,
      @NonNull SpinKitView spinKit, @NonNull TextView txtNameLesson) {
    this.rootView = rootView;
    this.imgDeleteLesson = imgDeleteLesson;
    this.imgDownloadLesson = imgDownloadLesson;
    this.lineDeleteLesson = lineDeleteLesson;
    this.rela1 = rela1;
    this.spinKit = spinKit;
    this.txtNameLesson = txtNameLesson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the row unattached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true the row is added afterwards, so
    // bind still receives the row itself rather than the parent.
    View root = inflater.inflate(R.layout.item_download_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadLessonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // The order of lookups decides which id the error names. img_delete_lesson is checked first
    // and txt_name_lesson last, so if all are missing the message names img_delete_lesson.
    missingId: {
      id = R.id.img_delete_lesson;
      ImageView imgDeleteLesson = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteLesson == null) {
        break missingId;
      }

      id = R.id.img_download_lesson;
      ImageView imgDownloadLesson = ViewBindings.findChildViewById(rootView, id);
      if (imgDownloadLesson == null) {
        break missingId;
      }

      id = R.id.line_delete_lesson;
      LinearLayout lineDeleteLesson = ViewBindings.findChildViewById(rootView, id);
      if (lineDeleteLesson == null) {
        break missingId;
      }

      id = R.id.rela_1;
      RelativeLayout rela1 = ViewBindings.findChildViewById(rootView, id);
      if (rela1 == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      // Unlike the JLPT row, this layout needs a SpinKitView with id spin_kit, and a layout
      // carrying a circle progress view instead fails here.
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.txt_name_lesson;
      TextView txtNameLesson = ViewBindings.findChildViewById(rootView, id);
      if (txtNameLesson == null) {
        break missingId;
      }

      // Every child is non-null at this point. Only a root that is not a LinearLayout can still
      // make this line throw.
      return new ItemDownloadLessonBinding((LinearLayout) rootView, imgDeleteLesson,
          imgDownloadLesson, lineDeleteLesson, rela1, spinKit, txtNameLesson);
    }
    // id holds the failed lookup's id, so the message names exactly the child that stopped bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
