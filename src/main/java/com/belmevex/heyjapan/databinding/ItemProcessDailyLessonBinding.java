/*
 * Binds the item_process_daily_lesson layout under a LinearLayout root. It exposes CardViews,
 * ImageViews, nested LinearLayouts and RelativeLayouts, a RecyclerView, a CircularProgressBar,
 * TextViews and one plain View, each as a public final field. inflate loads the layout and passes
 * its root to bind. bind resolves 26 children in a fixed order, then casts the root and calls the
 * private constructor. The first absent child stops the lookup with a NullPointerException
 * carrying its resource name, so a half-built instance never exists.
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
import com.belmevex.heyjapan.view.CircularProgressBar;

public final class ItemProcessDailyLessonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView cardItemProcessDailyLesson;

  @NonNull
  public final ImageView imaCicrleHocphan;

  @NonNull
  public final ImageView imaTime;

  @NonNull
  public final LinearLayout line2;

  /**
   * Typed as RelativeLayout, unlike line2 and lineCard. Its id is R.id.line4 with no underscore,
   * while its neighbour uses R.id.line_2.
   */
  @NonNull
  public final RelativeLayout line4;

  @NonNull
  public final LinearLayout lineCard;

  @NonNull
  public final RelativeLayout lineHocPhan;

  @NonNull
  public final LinearLayout lineImgTrophyRight;

  @NonNull
  public final RelativeLayout lineTime;

  @NonNull
  public final LinearLayout lineView2;

  /**
   * The view with id process must be a com.belmevex.heyjapan.view.CircularProgressBar or a subclass of
   * it.
   */
  @NonNull
  public final CircularProgressBar process;

  @NonNull
  public final RelativeLayout ralaDay;

  /**
   * Only found here, with no adapter or layout manager set; binding does nothing beyond the
   * lookup.
   */
  @NonNull
  public final RecyclerView recyclerTrophy;

  @NonNull
  public final RelativeLayout relaListImgTrophyLeft;

  @NonNull
  public final RelativeLayout relaProcess;

  @NonNull
  public final RelativeLayout relaTrophyToAchive;

  @NonNull
  public final TextView txtDanhhieuCandat;

  @NonNull
  public final TextView txtDay;

  @NonNull
  public final TextView txtHocPhan;

  @NonNull
  public final TextView txtNameHocPhan;

  @NonNull
  public final TextView txtNumberDanhhieu;

  @NonNull
  public final TextView txtProcess;

  @NonNull
  public final TextView txtProcess2;

  @NonNull
  public final TextView txtTime;

  /**
   * Declared only as View, so any widget class under id view3 binds, and callers get only View
   * methods on it.
   */
  @NonNull
  public final View view3;

  /**
   * Arguments must arrive in the same order as the call at the end of bind. Many neighbours share
   * a type, such as the seven TextViews, so swapping two of them would still compile and wire
   * fields to the wrong widgets.
   */
  private ItemProcessDailyLessonBinding(@NonNull LinearLayout rootView, @NonNull CardView card1,
      @NonNull CardView cardItemProcessDailyLesson, @NonNull ImageView imaCicrleHocphan,
      @NonNull ImageView imaTime, @NonNull LinearLayout line2, @NonNull RelativeLayout line4,
      @NonNull LinearLayout lineCard, @NonNull RelativeLayout lineHocPhan,
      @NonNull LinearLayout lineImgTrophyRight, @NonNull RelativeLayout lineTime,
      @NonNull LinearLayout lineView2, @NonNull CircularProgressBar process,
      @NonNull RelativeLayout ralaDay, @NonNull RecyclerView recyclerTrophy,
      @NonNull RelativeLayout relaListImgTrophyLeft, @NonNull RelativeLayout relaProcess,
      @NonNull RelativeLayout relaTrophyToAchive, @NonNull TextView txtDanhhieuCandat,
      @NonNull TextView txtDay, @NonNull TextView txtHocPhan, @NonNull TextView txtNameHocPhan,
      @NonNull TextView txtNumberDanhhieu, @NonNull TextView txtProcess,
      @NonNull TextView txtProcess2, @NonNull TextView txtTime, @NonNull View view3) {
    // Every assignment copies a reference that bind already checked for null, so the @NonNull
    // annotations hold for the object's lifetime.
    this.rootView = rootView;
    this.card1 = card1;
    this.cardItemProcessDailyLesson = cardItemProcessDailyLesson;
    this.imaCicrleHocphan = imaCicrleHocphan;
    this.imaTime = imaTime;
    this.line2 = line2;
    this.line4 = line4;
    this.lineCard = lineCard;
    this.lineHocPhan = lineHocPhan;
    this.lineImgTrophyRight = lineImgTrophyRight;
    this.lineTime = lineTime;
    this.lineView2 = lineView2;
    this.process = process;
    this.ralaDay = ralaDay;
    this.recyclerTrophy = recyclerTrophy;
    this.relaListImgTrophyLeft = relaListImgTrophyLeft;
    this.relaProcess = relaProcess;
    this.relaTrophyToAchive = relaTrophyToAchive;
    this.txtDanhhieuCandat = txtDanhhieuCandat;
    this.txtDay = txtDay;
    this.txtHocPhan = txtHocPhan;
    this.txtNameHocPhan = txtNameHocPhan;
    this.txtNumberDanhhieu = txtNumberDanhhieu;
    this.txtProcess = txtProcess;
    this.txtProcess2 = txtProcess2;
    this.txtTime = txtTime;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProcessDailyLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes from the XML are not applied until a
    // container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProcessDailyLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so the LinearLayout root comes back even when a parent is given.
    // LayoutInflater would return the parent if attach were true, and bind would then look in the
    // wrong view.
    View root = inflater.inflate(R.layout.item_process_daily_lesson, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProcessDailyLessonBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run card_1 first through view3 last. When several ids are absent, the earliest in
      // this order is the one reported.
      id = R.id.card_1;
      // findChildViewById searches under rootView and returns null for an absent id. Its generic
      // result is cast to CardView on assignment.
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card_item_process_daily_lesson;
      CardView cardItemProcessDailyLesson = ViewBindings.findChildViewById(rootView, id);
      if (cardItemProcessDailyLesson == null) {
        break missingId;
      }

      id = R.id.ima_cicrle_hocphan;
      ImageView imaCicrleHocphan = ViewBindings.findChildViewById(rootView, id);
      if (imaCicrleHocphan == null) {
        break missingId;
      }

      id = R.id.ima_time;
      ImageView imaTime = ViewBindings.findChildViewById(rootView, id);
      if (imaTime == null) {
        break missingId;
      }

      id = R.id.line_2;
      LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // The id constant here is line4, not line_4. Renaming it in the XML means changing this
      // reference too.
      id = R.id.line4;
      RelativeLayout line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line_card;
      LinearLayout lineCard = ViewBindings.findChildViewById(rootView, id);
      if (lineCard == null) {
        break missingId;
      }

      id = R.id.line_hoc_phan;
      RelativeLayout lineHocPhan = ViewBindings.findChildViewById(rootView, id);
      if (lineHocPhan == null) {
        break missingId;
      }

      id = R.id.line_img_trophy_right;
      LinearLayout lineImgTrophyRight = ViewBindings.findChildViewById(rootView, id);
      if (lineImgTrophyRight == null) {
        break missingId;
      }

      id = R.id.line_time;
      RelativeLayout lineTime = ViewBindings.findChildViewById(rootView, id);
      if (lineTime == null) {
        break missingId;
      }

      id = R.id.line_view_2;
      LinearLayout lineView2 = ViewBindings.findChildViewById(rootView, id);
      if (lineView2 == null) {
        break missingId;
      }

      id = R.id.process;
      // A view that has id process but a different class throws ClassCastException on this
      // assignment rather than breaking out, so the null check only catches a missing id.
      CircularProgressBar process = ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }

      id = R.id.rala_day;
      RelativeLayout ralaDay = ViewBindings.findChildViewById(rootView, id);
      if (ralaDay == null) {
        break missingId;
      }

      id = R.id.recycler_trophy;
      // The RecyclerView comes back exactly as the layout inflated it; bind attaches nothing to
      // it.
      RecyclerView recyclerTrophy = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTrophy == null) {
        break missingId;
      }

      id = R.id.rela_list_img_trophy_left;
      RelativeLayout relaListImgTrophyLeft = ViewBindings.findChildViewById(rootView, id);
      if (relaListImgTrophyLeft == null) {
        break missingId;
      }

      id = R.id.rela_process;
      RelativeLayout relaProcess = ViewBindings.findChildViewById(rootView, id);
      if (relaProcess == null) {
        break missingId;
      }

      id = R.id.rela_trophy_to_achive;
      RelativeLayout relaTrophyToAchive = ViewBindings.findChildViewById(rootView, id);
      if (relaTrophyToAchive == null) {
        break missingId;
      }

      id = R.id.txt_danhhieu_candat;
      TextView txtDanhhieuCandat = ViewBindings.findChildViewById(rootView, id);
      if (txtDanhhieuCandat == null) {
        break missingId;
      }

      id = R.id.txt_day;
      TextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txt_hoc_phan;
      TextView txtHocPhan = ViewBindings.findChildViewById(rootView, id);
      if (txtHocPhan == null) {
        break missingId;
      }

      id = R.id.txt_name_hoc_phan;
      TextView txtNameHocPhan = ViewBindings.findChildViewById(rootView, id);
      if (txtNameHocPhan == null) {
        break missingId;
      }

      id = R.id.txt_number_danhhieu;
      TextView txtNumberDanhhieu = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberDanhhieu == null) {
        break missingId;
      }

      id = R.id.txt_process;
      TextView txtProcess = ViewBindings.findChildViewById(rootView, id);
      if (txtProcess == null) {
        break missingId;
      }

      id = R.id.txt_process_2;
      TextView txtProcess2 = ViewBindings.findChildViewById(rootView, id);
      if (txtProcess2 == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.view3;
      // Typed as View, so this lookup can fail only by absence, never by class.
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all 26 lookups pass. A root of another type
      // then throws ClassCastException instead of the missing-view error.
      return new ItemProcessDailyLessonBinding((LinearLayout) rootView, card1,
          cardItemProcessDailyLesson, imaCicrleHocphan, imaTime, line2, line4, lineCard,
          lineHocPhan, lineImgTrophyRight, lineTime, lineView2, process, ralaDay, recyclerTrophy,
          relaListImgTrophyLeft, relaProcess, relaTrophyToAchive, txtDanhhieuCandat, txtDay,
          txtHocPhan, txtNameHocPhan, txtNumberDanhhieu, txtProcess, txtProcess2, txtTime, view3);
    }
    // Worked case: if only txt_time is absent, the 24 earlier lookups succeed, id holds
    // R.id.txt_time at the break, and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
