/*
 * Binds the view_jlpt_certificate layout: a RelativeLayout root with eighteen required children,
 * namely one image, one TableLayout and sixteen TextViews. Both inflate overloads funnel into
 * bind, which resolves the children in a fixed order and throws NullPointerException with the
 * resource name of the first one absent. A returned binding therefore has all eighteen fields set.
 * Field names are camelCase, while the ids keep the layout's own spelling, so tvDateEn comes from
 * tv_date_en while tvLevel comes from tvLevel.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ViewJlptCertificateBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as RelativeLayout, matching the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrowDown;

  /**
   * The only TableLayout child; like the others, it is looked up directly by id, so its own rows
   * are not bound here.
   */
  @NonNull
  public final TableLayout table1;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tvDateEn;

  @NonNull
  public final TextView tvDateJp;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPassed;

  @NonNull
  public final TextView tvScoreL;

  @NonNull
  public final TextView tvScoreR;

  @NonNull
  public final TextView tvScoreTotal;

  @NonNull
  public final TextView tvScoreW;

  @NonNull
  public final TextView tvTitleScoreR;

  @NonNull
  public final TextView tvTitleScoreV;

  /**
   * Nineteen positional arguments, most of them TextView, must stay in field order. Swapping two
   * same-typed arguments compiles without error and silently exchanges the fields.
   */
  private ViewJlptCertificateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrowDown, @NonNull TableLayout table1, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv6, @NonNull TextView tv7,
      @NonNull TextView tvDateEn, @NonNull TextView tvDateJp, @NonNull TextView tvLevel,
      @NonNull TextView tvName, @NonNull TextView tvPassed, @NonNull TextView tvScoreL,
      @NonNull TextView tvScoreR, @NonNull TextView tvScoreTotal, @NonNull TextView tvScoreW,
      @NonNull TextView tvTitleScoreR, @NonNull TextView tvTitleScoreV) {
    this.rootView = rootView;
    this.ivArrowDown = ivArrowDown;
    this.table1 = table1;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tvDateEn = tvDateEn;
    this.tvDateJp = tvDateJp;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvPassed = tvPassed;
    this.tvScoreL = tvScoreL;
    this.tvScoreR = tvScoreR;
    this.tvScoreTotal = tvScoreTotal;
    this.tvScoreW = tvScoreW;
    this.tvTitleScoreR = tvTitleScoreR;
    this.tvTitleScoreV = tvTitleScoreV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJlptCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJlptCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflater returns the certificate root for bind. The optional
    // addView afterwards requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_jlpt_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJlptCertificateBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Example: if tvName is absent, the ten lookups before it succeed, id ends as R.id.tvName,
      // and the seven lookups after it are skipped. The exception names tvName.
      id = R.id.ivArrowDown;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.table1;
      // The target type is inferred from the variable, so a view with this id that is not a
      // TableLayout throws ClassCastException instead of the missing-view error.
      TableLayout table1 = ViewBindings.findChildViewById(rootView, id);
      if (table1 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv_date_en;
      TextView tvDateEn = ViewBindings.findChildViewById(rootView, id);
      if (tvDateEn == null) {
        break missingId;
      }

      id = R.id.tv_date_jp;
      TextView tvDateJp = ViewBindings.findChildViewById(rootView, id);
      if (tvDateJp == null) {
        break missingId;
      }

      // From here the ids switch between snake_case and camelCase. An id must be written exactly
      // as the layout declares it, or it will not compile.
      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPassed;
      TextView tvPassed = ViewBindings.findChildViewById(rootView, id);
      if (tvPassed == null) {
        break missingId;
      }

      id = R.id.tvScoreL;
      TextView tvScoreL = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreL == null) {
        break missingId;
      }

      id = R.id.tvScoreR;
      TextView tvScoreR = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreR == null) {
        break missingId;
      }

      id = R.id.tvScoreTotal;
      TextView tvScoreTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreTotal == null) {
        break missingId;
      }

      id = R.id.tvScoreW;
      TextView tvScoreW = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreW == null) {
        break missingId;
      }

      id = R.id.tvTitleScoreR;
      TextView tvTitleScoreR = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleScoreR == null) {
        break missingId;
      }

      id = R.id.tvTitleScoreV;
      TextView tvTitleScoreV = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleScoreV == null) {
        break missingId;
      }

      // The root cast only happens after all eighteen children were found, so a wrong root type
      // surfaces as ClassCastException.
      return new ViewJlptCertificateBinding((RelativeLayout) rootView, ivArrowDown, table1, tv1,
          tv2, tv3, tv6, tv7, tvDateEn, tvDateJp, tvLevel, tvName, tvPassed, tvScoreL, tvScoreR,
          tvScoreTotal, tvScoreW, tvTitleScoreR, tvTitleScoreV);
    }
    // Only reached through break, so id is the first child not found, turned into a readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
