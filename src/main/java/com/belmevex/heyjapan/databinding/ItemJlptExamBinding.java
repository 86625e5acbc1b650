/*
 * Wraps the inflated exam item layout, whose root is a CardView, in an object holding typed
 * references to its fourteen public views so callers avoid repeated lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind resolves each child ID in a fixed order
 * and builds the binding only when every one is found; otherwise it throws, naming the first
 * absent ID. All fields are final, so one binding always refers to the same views.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemJlptExamBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; cardContent refers to this same object.
   */
  @NonNull
  private final CardView rootView;

  /**
   * This is not a separate child: bind assigns the root view itself here, cast to CardView.
   */
  @NonNull
  public final CardView cardContent;

  @NonNull
  public final CardView cradStart;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final LinearLayout lineStatus;

  @NonNull
  public final LinearLayout lineStatus2;

  @NonNull
  public final LinearLayout lineTime;

  @NonNull
  public final RelativeLayout relativeStart;

  @NonNull
  public final RelativeLayout relativeStatus;

  @NonNull
  public final TextView txtNameExam;

  @NonNull
  public final TextView txtScoreAchieve;

  @NonNull
  public final TextView txtScorePass;

  @NonNull
  public final TextView txtStart;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTime;

  /**
   * The constructor is private, so instances come only from bind, after every looked-up view has
   * been checked for null.
   */
  private ItemJlptExamBinding(@NonNull CardView rootView, @NonNull CardView cardContent,
      @NonNull CardView cradStart, @NonNull ImageView imgLock, @NonNull LinearLayout lineStatus,
      @NonNull LinearLayout lineStatus2, @NonNull LinearLayout lineTime,
      @NonNull RelativeLayout relativeStart, @NonNull RelativeLayout relativeStatus,
      @NonNull TextView txtNameExam, @NonNull TextView txtScoreAchieve,
      @NonNull TextView txtScorePass, @NonNull TextView txtStart, @NonNull TextView txtStatus,
      @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.cradStart = cradStart;
    this.imgLock = imgLock;
    this.lineStatus = lineStatus;
    this.lineStatus2 = lineStatus2;
    this.lineTime = lineTime;
    this.relativeStart = relativeStart;
    this.relativeStatus = relativeStatus;
    this.txtNameExam = txtNameExam;
    this.txtScoreAchieve = txtScoreAchieve;
    this.txtScorePass = txtScorePass;
    this.txtStart = txtStart;
    this.txtStatus = txtStatus;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJlptExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJlptExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the parent shape the root's layout params and
    // leaves attaching to the check below. attachToParent true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.item_jlpt_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJlptExamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException rather than the missing-view error.
      CardView cardContent = (CardView) rootView;

      id = R.id.crad_start;
      CardView cradStart = ViewBindings.findChildViewById(rootView, id);
      if (cradStart == null) {
        break missingId;
      }

      id = R.id.img_lock;
      ImageView imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.line_status;
      LinearLayout lineStatus = ViewBindings.findChildViewById(rootView, id);
      if (lineStatus == null) {
        break missingId;
      }

      id = R.id.line_status_2;
      LinearLayout lineStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (lineStatus2 == null) {
        break missingId;
      }

      id = R.id.line_time;
      LinearLayout lineTime = ViewBindings.findChildViewById(rootView, id);
      if (lineTime == null) {
        break missingId;
      }

      id = R.id.relative_start;
      RelativeLayout relativeStart = ViewBindings.findChildViewById(rootView, id);
      if (relativeStart == null) {
        break missingId;
      }

      id = R.id.relative_status;
      RelativeLayout relativeStatus = ViewBindings.findChildViewById(rootView, id);
      if (relativeStatus == null) {
        break missingId;
      }

      id = R.id.txt_name_exam;
      TextView txtNameExam = ViewBindings.findChildViewById(rootView, id);
      if (txtNameExam == null) {
        break missingId;
      }

      id = R.id.txt_score_achieve;
      TextView txtScoreAchieve = ViewBindings.findChildViewById(rootView, id);
      if (txtScoreAchieve == null) {
        break missingId;
      }

      id = R.id.txt_score_pass;
      TextView txtScorePass = ViewBindings.findChildViewById(rootView, id);
      if (txtScorePass == null) {
        break missingId;
      }

      id = R.id.txt_start;
      TextView txtStart = ViewBindings.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root is passed twice, as rootView
      // and as cardContent.
      return new ItemJlptExamBinding((CardView) rootView, cardContent, cradStart, imgLock,
          lineStatus, lineStatus2, lineTime, relativeStart, relativeStatus, txtNameExam,
          txtScoreAchieve, txtScorePass, txtStart, txtStatus, txtTime);
    }
    // For example, a missing img_lock yields "Missing required view with ID:
    // com.belmevex.heyjapan:id/img_lock".
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups after the first failure never run, so only one absent view is reported even when
    // several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
