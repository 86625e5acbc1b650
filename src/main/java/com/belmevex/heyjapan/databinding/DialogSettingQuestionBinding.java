/*
 * Declares the typed view fields of the question settings dialog on top of the data binding base
 * class, while a concrete subclass maps the layout's views into them. Every static entry point
 * goes through ViewDataBinding. inflate builds the layout by resource ID and bind attaches to an
 * existing view, each producing the implementation for that layout. The non-deprecated overloads
 * fill in DataBindingUtil's default component, and the deprecated ones take a component
 * explicitly.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmevex.heyjapan.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Abstract: callers obtain the concrete implementation through inflate or bind. Fields are
 * assigned once in the constructor and never change.
 */
public abstract class DialogSettingQuestionBinding extends ViewDataBinding {
  @NonNull
  public final CardView btnSave;

  @NonNull
  public final IndicatorSeekBar indicatorSizeText;

  @NonNull
  public final IndicatorSeekBar indicatorSoundEffect;

  @NonNull
  public final RelativeLayout layoutHiragana;

  @NonNull
  public final RelativeLayout layoutJapanese;

  @NonNull
  public final RelativeLayout layoutMean;

  @NonNull
  public final RelativeLayout layoutRomaji;

  @NonNull
  public final RelativeLayout layoutSound;

  @NonNull
  public final RelativeLayout layoutTitleQuestion;

  @NonNull
  public final RelativeLayout lessonAudio;

  @NonNull
  public final LinearLayout lineRecord;

  @NonNull
  public final LinearLayout linearRd;

  /**
   * The layout's root view. The implementation passes its mapped root here, so this field and
   * getRoot() refer to the same object.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RadioButton rdHire;

  @NonNull
  public final RadioButton rdKanji;

  @NonNull
  public final RadioButton rdRecordListening;

  @NonNull
  public final RadioButton rdWithDialog;

  @NonNull
  public final RadioButton rdWithoutDialog;

  @NonNull
  public final RadioGroup rgVoice;

  @NonNull
  public final SwitchCompat scHiragana;

  @NonNull
  public final SwitchCompat scJapanese;

  @NonNull
  public final SwitchCompat scLessonAudio;

  @NonNull
  public final SwitchCompat scMean;

  @NonNull
  public final SwitchCompat scRomaji;

  @NonNull
  public final SwitchCompat scSound;

  @NonNull
  public final SwitchCompat scTitleQuestion;

  @NonNull
  public final TextView tvScript;

  @NonNull
  public final TextView tvVoice;

  @NonNull
  public final TextView txtCochu;

  @NonNull
  public final TextView txtSoundEffect;

  /**
   * _localFieldCount is forwarded to the base class to size its tracking of observed fields. Each
   * view argument arrives already cast from the mapped bindings array.
   */
  protected DialogSettingQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView btnSave, IndicatorSeekBar indicatorSizeText, IndicatorSeekBar indicatorSoundEffect,
      RelativeLayout layoutHiragana, RelativeLayout layoutJapanese, RelativeLayout layoutMean,
      RelativeLayout layoutRomaji, RelativeLayout layoutSound, RelativeLayout layoutTitleQuestion,
      RelativeLayout lessonAudio, LinearLayout lineRecord, LinearLayout linearRd,
      NestedScrollView nestedScrollView, RadioButton rdHire, RadioButton rdKanji,
      RadioButton rdRecordListening, RadioButton rdWithDialog, RadioButton rdWithoutDialog,
      RadioGroup rgVoice, SwitchCompat scHiragana, SwitchCompat scJapanese,
      SwitchCompat scLessonAudio, SwitchCompat scMean, SwitchCompat scRomaji,
      SwitchCompat scSound, SwitchCompat scTitleQuestion, TextView tvScript, TextView tvVoice,
      TextView txtCochu, TextView txtSoundEffect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.indicatorSizeText = indicatorSizeText;
    this.indicatorSoundEffect = indicatorSoundEffect;
    this.layoutHiragana = layoutHiragana;
    this.layoutJapanese = layoutJapanese;
    this.layoutMean = layoutMean;
    this.layoutRomaji = layoutRomaji;
    this.layoutSound = layoutSound;
    this.layoutTitleQuestion = layoutTitleQuestion;
    this.lessonAudio = lessonAudio;
    this.lineRecord = lineRecord;
    this.linearRd = linearRd;
    this.nestedScrollView = nestedScrollView;
    this.rdHire = rdHire;
    this.rdKanji = rdKanji;
    this.rdRecordListening = rdRecordListening;
    this.rdWithDialog = rdWithDialog;
    this.rdWithoutDialog = rdWithoutDialog;
    this.rgVoice = rgVoice;
    this.scHiragana = scHiragana;
    this.scJapanese = scJapanese;
    this.scLessonAudio = scLessonAudio;
    this.scMean = scMean;
    this.scRomaji = scRomaji;
    this.scSound = scSound;
    this.scTitleQuestion = scTitleQuestion;
    this.tvScript = tvScript;
    this.tvVoice = tvVoice;
    this.txtCochu = txtCochu;
    this.txtSoundEffect = txtSoundEffect;
  }

  @NonNull
  public static DialogSettingQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding classes above, attaching is left to inflateInternal, which receives
    // attachToRoot as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSettingQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSettingQuestionBinding>inflateInternal(inflater, R.layout.dialog_setting_question, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSettingQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place getRoot() into a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSettingQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSettingQuestionBinding>inflateInternal(inflater, R.layout.dialog_setting_question, null, false, component);
  }

  /**
   * view must be the root of a dialog_setting_question layout. The base bind picks the
   * implementation by that layout ID.
   */
  public static DialogSettingQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSettingQuestionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding.
    return (DialogSettingQuestionBinding)bind(component, view, R.layout.dialog_setting_question);
  }
}
