/*
 * Holds direct references to the views of the flash card settings dialog, whose root is a
 * CardView. Callers get an instance from inflate, which builds the layout and then delegates to
 * bind, or from bind on a view tree that already exists. bind looks up every required child by ID
 * in a fixed order. It either returns a holder whose public fields are all non-null, or throws
 * naming the first ID it could not find.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class DialogSettingFlashCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as CardView rather than
   * plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnUpdate;

  @NonNull
  public final IndicatorSeekBar indicatorSizeText;

  @NonNull
  public final RelativeLayout layoutHiragana;

  @NonNull
  public final RelativeLayout layoutJapanese;

  @NonNull
  public final RelativeLayout layoutRomaji;

  @NonNull
  public final RadioButton rdRandom;

  @NonNull
  public final RadioButton rdShowJa;

  @NonNull
  public final RadioButton rdShowMean;

  @NonNull
  public final RadioGroup rgShow;

  @NonNull
  public final SwitchCompat scHiragana;

  @NonNull
  public final SwitchCompat scJapanese;

  @NonNull
  public final SwitchCompat scRomaji;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtCochu;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the constructor just stores them.
   */
  private DialogSettingFlashCardBinding(@NonNull CardView rootView, @NonNull CardView btnUpdate,
      @NonNull IndicatorSeekBar indicatorSizeText, @NonNull RelativeLayout layoutHiragana,
      @NonNull RelativeLayout layoutJapanese, @NonNull RelativeLayout layoutRomaji,
      @NonNull RadioButton rdRandom, @NonNull RadioButton rdShowJa, @NonNull RadioButton rdShowMean,
      @NonNull RadioGroup rgShow, @NonNull SwitchCompat scHiragana,
      @NonNull SwitchCompat scJapanese, @NonNull SwitchCompat scRomaji, @NonNull TextView tvTitle,
      @NonNull TextView txtCochu) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.indicatorSizeText = indicatorSizeText;
    this.layoutHiragana = layoutHiragana;
    this.layoutJapanese = layoutJapanese;
    this.layoutRomaji = layoutRomaji;
    this.rdRandom = rdRandom;
    this.rdShowJa = rdShowJa;
    this.rdShowMean = rdShowMean;
    this.rgShow = rgShow;
    this.scHiragana = scHiragana;
    this.scJapanese = scJapanese;
    this.scRomaji = scRomaji;
    this.tvTitle = tvTitle;
    this.txtCochu = txtCochu;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingFlashCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingFlashCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. attachToRoot stays
    // false, and the add happens just below, so the same view reaches bind either way. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_setting_flash_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingFlashCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its resource ID in id. When a lookup returns null and breaks out of
    // this labelled block, id still names the missing view. The checks run in field order, so only
    // the first missing view is reported.
    missingId: {
      id = R.id.btn_update;
      CardView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.indicator_size_text;
      IndicatorSeekBar indicatorSizeText = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSizeText == null) {
        break missingId;
      }

      id = R.id.layout_hiragana;
      RelativeLayout layoutHiragana = ViewBindings.findChildViewById(rootView, id);
      if (layoutHiragana == null) {
        break missingId;
      }

      id = R.id.layout_japanese;
      RelativeLayout layoutJapanese = ViewBindings.findChildViewById(rootView, id);
      if (layoutJapanese == null) {
        break missingId;
      }

      id = R.id.layout_romaji;
      RelativeLayout layoutRomaji = ViewBindings.findChildViewById(rootView, id);
      if (layoutRomaji == null) {
        break missingId;
      }

      id = R.id.rd_random;
      RadioButton rdRandom = ViewBindings.findChildViewById(rootView, id);
      if (rdRandom == null) {
        break missingId;
      }

      id = R.id.rd_show_ja;
      RadioButton rdShowJa = ViewBindings.findChildViewById(rootView, id);
      if (rdShowJa == null) {
        break missingId;
      }

      id = R.id.rd_show_mean;
      RadioButton rdShowMean = ViewBindings.findChildViewById(rootView, id);
      if (rdShowMean == null) {
        break missingId;
      }

      id = R.id.rg_show;
      RadioGroup rgShow = ViewBindings.findChildViewById(rootView, id);
      if (rgShow == null) {
        break missingId;
      }

      id = R.id.sc_hiragana;
      SwitchCompat scHiragana = ViewBindings.findChildViewById(rootView, id);
      if (scHiragana == null) {
        break missingId;
      }

      id = R.id.sc_japanese;
      SwitchCompat scJapanese = ViewBindings.findChildViewById(rootView, id);
      if (scJapanese == null) {
        break missingId;
      }

      id = R.id.sc_romaji;
      SwitchCompat scRomaji = ViewBindings.findChildViewById(rootView, id);
      if (scRomaji == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_cochu;
      TextView txtCochu = ViewBindings.findChildViewById(rootView, id);
      if (txtCochu == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView. Any other root type fails here with
      // ClassCastException, even after all children were found.
      return new DialogSettingFlashCardBinding((CardView) rootView, btnUpdate, indicatorSizeText,
          layoutHiragana, layoutJapanese, layoutRomaji, rdRandom, rdShowJa, rdShowMean, rgShow,
          scHiragana, scJapanese, scRomaji, tvTitle, txtCochu);
    }
    // Reached only through a break. getResourceName turns the numeric ID into package:type/entry
    // form, such as com.belmevex.heyjapan:id/tv_title when tvTitle is absent, so the message stays
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
