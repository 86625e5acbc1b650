/*
 * Wraps an inflated dialog_setting_theory layout and hands out typed references to its views, so
 * callers need no lookups of their own. Either inflate overload loads the layout and passes the
 * resulting root to bind. bind looks up each required child by id and throws at the first one that
 * is absent; otherwise it builds an instance whose final fields stay fixed for its life.
 * relativeContent and the private rootView both hold the root itself, so the layout's root must be
 * a RelativeLayout.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogSettingTheoryBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; it is the same object as
   * relativeContent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnUpdate;

  @NonNull
  public final RelativeLayout layoutHiragana;

  @NonNull
  public final RelativeLayout layoutJapanese;

  @NonNull
  public final RelativeLayout layoutRomaji;

  /**
   * Not looked up by id: bind fills it by casting the root view, so it refers to the same object
   * as rootView.
   */
  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final SwitchCompat scHiragana;

  @NonNull
  public final SwitchCompat scJapanese;

  @NonNull
  public final SwitchCompat scRomaji;

  @NonNull
  public final TextView tvScript;

  @NonNull
  public final View viewLine;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private DialogSettingTheoryBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnUpdate,
      @NonNull RelativeLayout layoutHiragana, @NonNull RelativeLayout layoutJapanese,
      @NonNull RelativeLayout layoutRomaji, @NonNull RelativeLayout relativeContent,
      @NonNull SwitchCompat scHiragana, @NonNull SwitchCompat scJapanese,
      @NonNull SwitchCompat scRomaji, @NonNull TextView tvScript, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.layoutHiragana = layoutHiragana;
    this.layoutJapanese = layoutJapanese;
    this.layoutRomaji = layoutRomaji;
    this.relativeContent = relativeContent;
    this.scHiragana = scHiragana;
    this.scJapanese = scJapanese;
    this.scRomaji = scRomaji;
    this.tvScript = tvScript;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns RelativeLayout rather than View, a narrower type than the ViewBinding interface
    // declares.
    return rootView;
  }

  @NonNull
  public static DialogSettingTheoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root has no layout params from a parent
    // and sits in no hierarchy until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingTheoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so bind always
    // receives the layout's own root rather than the parent. The parent here only supplies layout
    // params, and addView below does the attaching. parent must therefore be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_setting_theory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingTheoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves this labelled block, id
    // names the first required view not found, in the order written below.
    missingId: {
      id = R.id.btn_update;
      CardView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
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

      // The root itself; the cast throws ClassCastException if the layout's root is not a
      // RelativeLayout. No id is set here, so a later missing view still reports its own id.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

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

      id = R.id.tv_script;
      TextView tvScript = ViewBindings.findChildViewById(rootView, id);
      if (tvScript == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new DialogSettingTheoryBinding((RelativeLayout) rootView, btnUpdate, layoutHiragana,
          layoutJapanese, layoutRomaji, relativeContent, scHiragana, scJapanese, scRomaji, tvScript,
          viewLine);
    }
    // Turns the numeric id into its resource name so the message identifies the view; for example,
    // a failed sc_romaji lookup yields a name ending in "id/sc_romaji".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
