/*
 * Binds the item_download_jlpt layout, a LinearLayout row with a name text, download and delete
 * icons, a delete container, a RelativeLayout and a circular progress view. inflate builds the
 * row, and bind finds six required children and keeps them in final fields. The progress widget
 * comes from the white.progressview library. Apart from that widget, the fields mirror the lesson
 * download row, which uses a SpinKitView instead.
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
import com.white.progressview.CircleProgressView;

public final class ItemDownloadJlptBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the view to LinearLayout only after all six children are
   * found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * CircleProgressView is checked first, so a layout without it is reported by that id even if
   * other children are also missing.
   */
  @NonNull
  public final CircleProgressView circleProgress;

  @NonNull
  public final ImageView imgDeleteLesson;

  @NonNull
  public final ImageView imgDownloadLesson;

  @NonNull
  public final LinearLayout lineDeleteLesson;

  @NonNull
  public final RelativeLayout rela1;

  @NonNull
  public final TextView txtNameLesson;

  private ItemDownloadJlptBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressView circleProgress, @NonNull ImageView imgDeleteLesson,
      @NonNull ImageView imgDownloadLesson, @NonNull LinearLayout lineDeleteLesson,
      @NonNull RelativeLayout rela1, @NonNull TextView txtNameLesson) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.imgDeleteLesson = imgDeleteLesson;
    this.imgDownloadLesson = imgDownloadLesson;
    this.lineDeleteLesson = lineDeleteLesson;
    this.rela1 = rela1;
    this.txtNameLesson = txtNameLesson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadJlptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches getRoot later and layout params come from the XML
    // alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadJlptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attaching afterwards keeps the returned root as
    // the inflated row rather than the parent. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_download_jlpt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadJlptBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Each break leaves id set to the lookup that failed. For example, if only line_delete_lesson
    // is missing, the first three lookups succeed, id becomes R.id.line_delete_lesson, and the
    // block exits before rela_1 and txt_name_lesson are looked up.
    missingId: {
      id = R.id.circle_progress;
      CircleProgressView circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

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

      id = R.id.txt_name_lesson;
      TextView txtNameLesson = ViewBindings.findChildViewById(rootView, id);
      if (txtNameLesson == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded. The LinearLayout cast is the one check left and
      // throws ClassCastException on a different root type.
      return new ItemDownloadJlptBinding((LinearLayout) rootView, circleProgress, imgDeleteLesson,
          imgDownloadLesson, lineDeleteLesson, rela1, txtNameLesson);
    }
    // getResourceName yields the full package:type/entry form of the failing id, which is appended
    // to the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
