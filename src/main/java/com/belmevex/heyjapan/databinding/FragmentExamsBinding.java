/*
 * Binds an exams screen under a RelativeLayout root. The layout holds a CardView with an image and
 * description, an expand icon, a LinearLayout with three level text views, a RecyclerView, a
 * nested RelativeLayout, a SpinKitView spinner and title text views. bind resolves thirteen
 * children in a fixed order, each through ViewBindings.findChildViewById, and stops at the first
 * absent one, throwing with its resource name. The inflate overloads only produce the root and
 * hand it to bind. A finished binding therefore holds thirteen non-null children plus the root,
 * which must be a RelativeLayout for the final cast.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class FragmentExamsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardToeic;

  @NonNull
  public final ImageView ivExpard;

  @NonNull
  public final ImageView ivToeic;

  @NonNull
  public final LinearLayout lineLevel;

  @NonNull
  public final RecyclerView recycleExam;

  /**
   * Found among the root's descendants, so it is a separate view from rootView even though both
   * are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvDesToeic;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtLevelN3;

  @NonNull
  public final TextView txtLevelN4;

  @NonNull
  public final TextView txtLevelN5;

  /**
   * Private so that only bind constructs the binding, after all thirteen lookups succeed.
   */
  private FragmentExamsBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardToeic,
      @NonNull ImageView ivExpard, @NonNull ImageView ivToeic, @NonNull LinearLayout lineLevel,
      @NonNull RecyclerView recycleExam, @NonNull RelativeLayout relativeContent,
      @NonNull SpinKitView spinKit, @NonNull TextView tvDes, @NonNull TextView tvDesToeic,
      @NonNull TextView tvTitle, @NonNull TextView txtLevelN3, @NonNull TextView txtLevelN4,
      @NonNull TextView txtLevelN5) {
    this.rootView = rootView;
    this.cardToeic = cardToeic;
    this.ivExpard = ivExpard;
    this.ivToeic = ivToeic;
    this.lineLevel = lineLevel;
    this.recycleExam = recycleExam;
    this.relativeContent = relativeContent;
    this.spinKit = spinKit;
    this.tvDes = tvDes;
    this.tvDesToeic = tvDesToeic;
    this.tvTitle = tvTitle;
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
  public static FragmentExamsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching so the inflater returns the layout root; attaching, if asked,
    // happens below.
    View root = inflater.inflate(R.layout.fragment_exams, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that failed. For
    // example, if only txt_level_n4 is absent, eleven lookups succeed, the twelfth breaks with id
    // set to R.id.txt_level_n4, and txt_level_n5 is never searched.
    missingId: {
      id = R.id.card_toeic;
      CardView cardToeic = ViewBindings.findChildViewById(rootView, id);
      if (cardToeic == null) {
        break missingId;
      }

      id = R.id.iv_expard;
      ImageView ivExpard = ViewBindings.findChildViewById(rootView, id);
      if (ivExpard == null) {
        break missingId;
      }

      id = R.id.iv_toeic;
      ImageView ivToeic = ViewBindings.findChildViewById(rootView, id);
      if (ivToeic == null) {
        break missingId;
      }

      id = R.id.line_level;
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

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_des_toeic;
      TextView tvDesToeic = ViewBindings.findChildViewById(rootView, id);
      if (tvDesToeic == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      // The root is cast only now, so a non-RelativeLayout root throws after every child was
      // found.
      return new FragmentExamsBinding((RelativeLayout) rootView, cardToeic, ivExpard, ivToeic,
          lineLevel, recycleExam, relativeContent, spinKit, tvDes, tvDesToeic, tvTitle, txtLevelN3,
          txtLevelN4, txtLevelN5);
    }
    // Reached only through a break. The resource name turns the numeric id into a readable entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
