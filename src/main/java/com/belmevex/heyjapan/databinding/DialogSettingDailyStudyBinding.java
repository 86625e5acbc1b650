/*
 * Binds the daily-study setting dialog layout, rooted at a CardView, to fourteen named children.
 * These are three cards with matching text views and ticker layouts, a cancel icon, a time row, an
 * inner parent layout, a switch and a title. inflate builds dialog_setting_daily_study and hands
 * the tree to bind. bind looks up every child in a fixed order and either returns the filled
 * binding or throws, naming the first ID that was absent. Once construction succeeds, every field
 * is final and non-null.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogSettingDailyStudyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card15phut;

  @NonNull
  public final CardView card30phut;

  @NonNull
  public final CardView card45phut;

  @NonNull
  public final ImageView icCancel;

  @NonNull
  public final LinearLayout lineTime;

  @NonNull
  public final RelativeLayout relaTicker15;

  @NonNull
  public final RelativeLayout relaTicker30;

  @NonNull
  public final RelativeLayout relaTicker45;

  /**
   * A child found by ID, not the root; getRoot returns the CardView that contains it.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  /**
   * The lookup result is cast to SwitchCompat on assignment, so a view of another type at
   * sc_show_balloon throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final SwitchCompat scShowBalloon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txt15phut;

  @NonNull
  public final TextView txt30phut;

  @NonNull
  public final TextView txt45phut;

  /**
   * Receives all fifteen views in the order bind passes them. Several parameters share a type, so
   * a swapped argument would still compile and bind the wrong view.
   */
  private DialogSettingDailyStudyBinding(@NonNull CardView rootView, @NonNull CardView card15phut,
      @NonNull CardView card30phut, @NonNull CardView card45phut, @NonNull ImageView icCancel,
      @NonNull LinearLayout lineTime, @NonNull RelativeLayout relaTicker15,
      @NonNull RelativeLayout relaTicker30, @NonNull RelativeLayout relaTicker45,
      @NonNull RelativeLayout relativeParent, @NonNull SwitchCompat scShowBalloon,
      @NonNull TextView tvTitle, @NonNull TextView txt15phut, @NonNull TextView txt30phut,
      @NonNull TextView txt45phut) {
    this.rootView = rootView;
    this.card15phut = card15phut;
    this.card30phut = card30phut;
    this.card45phut = card45phut;
    this.icCancel = icCancel;
    this.lineTime = lineTime;
    this.relaTicker15 = relaTicker15;
    this.relaTicker30 = relaTicker30;
    this.relaTicker45 = relaTicker45;
    this.relativeParent = relativeParent;
    this.scShowBalloon = scShowBalloon;
    this.tvTitle = tvTitle;
    this.txt15phut = txt15phut;
    this.txt30phut = txt30phut;
    this.txt45phut = txt45phut;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingDailyStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingDailyStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's LayoutParams here; attachment happens separately below.
    View root = inflater.inflate(R.layout.dialog_setting_daily_study, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingDailyStudyBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups share one error exit. Each sets id first, so a break carries the failing ID
    // out of the block.
    missingId: {
      id = R.id.card_15phut;
      CardView card15phut = ViewBindings.findChildViewById(rootView, id);
      if (card15phut == null) {
        break missingId;
      }

      id = R.id.card_30phut;
      CardView card30phut = ViewBindings.findChildViewById(rootView, id);
      if (card30phut == null) {
        break missingId;
      }

      id = R.id.card_45phut;
      CardView card45phut = ViewBindings.findChildViewById(rootView, id);
      if (card45phut == null) {
        break missingId;
      }

      id = R.id.ic_cancel;
      ImageView icCancel = ViewBindings.findChildViewById(rootView, id);
      if (icCancel == null) {
        break missingId;
      }

      id = R.id.line_time;
      LinearLayout lineTime = ViewBindings.findChildViewById(rootView, id);
      if (lineTime == null) {
        break missingId;
      }

      // The ticker layouts are checked after the cards, icon and time row, so a tree missing both
      // card_15phut and rela_ticker15 reports card_15phut.
      id = R.id.rela_ticker15;
      RelativeLayout relaTicker15 = ViewBindings.findChildViewById(rootView, id);
      if (relaTicker15 == null) {
        break missingId;
      }

      id = R.id.rela_ticker30;
      RelativeLayout relaTicker30 = ViewBindings.findChildViewById(rootView, id);
      if (relaTicker30 == null) {
        break missingId;
      }

      id = R.id.rela_ticker45;
      RelativeLayout relaTicker45 = ViewBindings.findChildViewById(rootView, id);
      if (relaTicker45 == null) {
        break missingId;
      }

      // Looked up like any other child; the root is not searched, so this ID must belong to a
      // descendant.
      id = R.id.relative_parent;
      RelativeLayout relativeParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeParent == null) {
        break missingId;
      }

      id = R.id.sc_show_balloon;
      SwitchCompat scShowBalloon = ViewBindings.findChildViewById(rootView, id);
      if (scShowBalloon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_15phut;
      TextView txt15phut = ViewBindings.findChildViewById(rootView, id);
      if (txt15phut == null) {
        break missingId;
      }

      id = R.id.txt_30phut;
      TextView txt30phut = ViewBindings.findChildViewById(rootView, id);
      if (txt30phut == null) {
        break missingId;
      }

      id = R.id.txt_45phut;
      TextView txt45phut = ViewBindings.findChildViewById(rootView, id);
      if (txt45phut == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups succeed, so a wrong root type shows up as
      // ClassCastException at this point.
      return new DialogSettingDailyStudyBinding((CardView) rootView, card15phut, card30phut,
          card45phut, icCancel, lineTime, relaTicker15, relaTicker30, relaTicker45, relativeParent,
          scShowBalloon, tvTitle, txt15phut, txt30phut, txt45phut);
    }
    // getResourceName resolves the stored ID. For example, failing at txt_45phut gives a message
    // ending in id/txt_45phut.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
