/*
 * Binds the kanji settings dialog, whose root is a RelativeLayout, to typed fields for its seek
 * bar, radio group, two radio buttons and two text views. inflate creates the view tree and hands
 * it to bind. bind resolves each child by ID and fails with the first ID it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class DialogSettingKanjiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IndicatorSeekBar indicatorSizeText;

  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final RadioButton rdAll;

  @NonNull
  public final RadioButton rdOnly;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by searching
   * for it.
   */
  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtCochu;

  private DialogSettingKanjiBinding(@NonNull RelativeLayout rootView,
      @NonNull IndicatorSeekBar indicatorSizeText, @NonNull RadioGroup radioGroup1,
      @NonNull RadioButton rdAll, @NonNull RadioButton rdOnly,
      @NonNull RelativeLayout relativeContent, @NonNull TextView tvTitle,
      @NonNull TextView txtCochu) {
    this.rootView = rootView;
    this.indicatorSizeText = indicatorSizeText;
    this.radioGroup1 = radioGroup1;
    this.rdAll = rdAll;
    this.rdOnly = rdOnly;
    this.relativeContent = relativeContent;
    this.tvTitle = tvTitle;
    this.txtCochu = txtCochu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingKanjiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingKanjiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The addView below runs only when attachToParent is
    // true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_setting_kanji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingKanjiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator_size_text;
      IndicatorSeekBar indicatorSizeText = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSizeText == null) {
        break missingId;
      }

      id = R.id.radio_group_1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.rd_all;
      RadioButton rdAll = ViewBindings.findChildViewById(rootView, id);
      if (rdAll == null) {
        break missingId;
      }

      id = R.id.rd_only;
      RadioButton rdOnly = ViewBindings.findChildViewById(rootView, id);
      if (rdOnly == null) {
        break missingId;
      }

      // There is no lookup here because findChildViewById searches only beneath rootView. This
      // view is therefore taken by casting the root itself, which must be a RelativeLayout or a
      // ClassCastException is thrown.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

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

      return new DialogSettingKanjiBinding((RelativeLayout) rootView, indicatorSizeText,
          radioGroup1, rdAll, rdOnly, relativeContent, tvTitle, txtCochu);
    }
    // id holds the last ID attempted. For example, if rdAll was found but rdOnly was not, the
    // message names R.id.rd_only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
