/*
 * Inflates the dialog_language layout and binds fifteen RadioButtons and a title TextView inside a
 * card. Each inflate overload builds the view tree and passes the root to bind. bind runs sixteen
 * id lookups in a fixed order and builds the binding only when all of them succeed; otherwise it
 * throws with the name of the first id that was missing. The binding only holds references to the
 * views. Checked state and any grouping of the buttons stay with the views and the layout.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogLanguageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RadioButton rdAr;

  @NonNull
  public final RadioButton rdBoDaoNha;

  @NonNull
  public final RadioButton rdEnglish;

  @NonNull
  public final RadioButton rdFrench;

  @NonNull
  public final RadioButton rdGermany;

  @NonNull
  public final RadioButton rdHan;

  @NonNull
  public final RadioButton rdIndonesia;

  @NonNull
  public final RadioButton rdItaly;

  @NonNull
  public final RadioButton rdMs;

  @NonNull
  public final RadioButton rdRussian;

  @NonNull
  public final RadioButton rdSpain;

  @NonNull
  public final RadioButton rdThailan;

  @NonNull
  public final RadioButton rdTrungGian;

  @NonNull
  public final RadioButton rdTrungPhon;

  @NonNull
  public final RadioButton rdVietnam;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance. The parameter order must match the
   * argument order in the return statement of bind, or buttons would be stored under the wrong
   * fields, since all fifteen share one type.
   */
  private DialogLanguageBinding(@NonNull CardView rootView, @NonNull RadioButton rdAr,
      @NonNull RadioButton rdBoDaoNha, @NonNull RadioButton rdEnglish,
      @NonNull RadioButton rdFrench, @NonNull RadioButton rdGermany, @NonNull RadioButton rdHan,
      @NonNull RadioButton rdIndonesia, @NonNull RadioButton rdItaly, @NonNull RadioButton rdMs,
      @NonNull RadioButton rdRussian, @NonNull RadioButton rdSpain, @NonNull RadioButton rdThailan,
      @NonNull RadioButton rdTrungGian, @NonNull RadioButton rdTrungPhon,
      @NonNull RadioButton rdVietnam, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rdAr = rdAr;
    this.rdBoDaoNha = rdBoDaoNha;
    this.rdEnglish = rdEnglish;
    this.rdFrench = rdFrench;
    this.rdGermany = rdGermany;
    this.rdHan = rdHan;
    this.rdIndonesia = rdIndonesia;
    this.rdItaly = rdItaly;
    this.rdMs = rdMs;
    this.rdRussian = rdRussian;
    this.rdSpain = rdSpain;
    this.rdThailan = rdThailan;
    this.rdTrungGian = rdTrungGian;
    this.rdTrungPhon = rdTrungPhon;
    this.rdVietnam = rdVietnam;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach the view. With attachToParent true the view is added to
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.dialog_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLanguageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // The lookups follow the field order. A layout missing several buttons reports only the
      // first, so after that one is added, inflating again may fail on the next.
      id = R.id.rd_ar;
      RadioButton rdAr = ViewBindings.findChildViewById(rootView, id);
      if (rdAr == null) {
        break missingId;
      }

      id = R.id.rd_bo_dao_nha;
      RadioButton rdBoDaoNha = ViewBindings.findChildViewById(rootView, id);
      if (rdBoDaoNha == null) {
        break missingId;
      }

      id = R.id.rd_english;
      RadioButton rdEnglish = ViewBindings.findChildViewById(rootView, id);
      if (rdEnglish == null) {
        break missingId;
      }

      id = R.id.rd_french;
      RadioButton rdFrench = ViewBindings.findChildViewById(rootView, id);
      if (rdFrench == null) {
        break missingId;
      }

      id = R.id.rd_germany;
      RadioButton rdGermany = ViewBindings.findChildViewById(rootView, id);
      if (rdGermany == null) {
        break missingId;
      }

      id = R.id.rd_han;
      RadioButton rdHan = ViewBindings.findChildViewById(rootView, id);
      if (rdHan == null) {
        break missingId;
      }

      id = R.id.rd_indonesia;
      RadioButton rdIndonesia = ViewBindings.findChildViewById(rootView, id);
      if (rdIndonesia == null) {
        break missingId;
      }

      id = R.id.rd_italy;
      RadioButton rdItaly = ViewBindings.findChildViewById(rootView, id);
      if (rdItaly == null) {
        break missingId;
      }

      id = R.id.rd_ms;
      RadioButton rdMs = ViewBindings.findChildViewById(rootView, id);
      if (rdMs == null) {
        break missingId;
      }

      id = R.id.rd_russian;
      RadioButton rdRussian = ViewBindings.findChildViewById(rootView, id);
      if (rdRussian == null) {
        break missingId;
      }

      id = R.id.rd_spain;
      RadioButton rdSpain = ViewBindings.findChildViewById(rootView, id);
      if (rdSpain == null) {
        break missingId;
      }

      id = R.id.rd_thailan;
      RadioButton rdThailan = ViewBindings.findChildViewById(rootView, id);
      if (rdThailan == null) {
        break missingId;
      }

      id = R.id.rd_trung_gian;
      RadioButton rdTrungGian = ViewBindings.findChildViewById(rootView, id);
      if (rdTrungGian == null) {
        break missingId;
      }

      id = R.id.rd_trung_phon;
      RadioButton rdTrungPhon = ViewBindings.findChildViewById(rootView, id);
      if (rdTrungPhon == null) {
        break missingId;
      }

      id = R.id.rd_vietnam;
      RadioButton rdVietnam = ViewBindings.findChildViewById(rootView, id);
      if (rdVietnam == null) {
        break missingId;
      }

      // The title is checked last. A layout that has all fifteen buttons but no tv_title still
      // fails here, with the message naming tv_title.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to CardView is the last check. A layout with every child present but a different
      // top element throws ClassCastException here instead of the missing-view exception.
      return new DialogLanguageBinding((CardView) rootView, rdAr, rdBoDaoNha, rdEnglish, rdFrench,
          rdGermany, rdHan, rdIndonesia, rdItaly, rdMs, rdRussian, rdSpain, rdThailan, rdTrungGian,
          rdTrungPhon, rdVietnam, tvTitle);
    }
    // The lookup that failed leaves its id in id. For example, if rd_italy is absent, the seven
    // earlier lookups have passed and the message ends with the name for rd_italy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
