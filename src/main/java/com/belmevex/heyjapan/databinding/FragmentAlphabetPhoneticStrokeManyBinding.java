/*
 * Binds the fragment_alphabet_phonetic_stroke_many layout to fourteen typed fields under a
 * RelativeLayout root. inflate builds the tree and passes its root to bind, and bind can also be
 * called on an existing root. bind looks up thirteen children by id, one at a time, and stops at
 * the first absent one with a NullPointerException that names it. The fourteenth field,
 * layoutContent, is the root itself. The object is constructed only when every lookup succeeds, so
 * no field of a returned instance is null.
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
import com.belmevex.heyjapan.view.FlowLayout;

public final class FragmentAlphabetPhoneticStrokeManyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final ImageView btnEarse;

  @NonNull
  public final ImageView btnHandwrite;

  @NonNull
  public final TextView btnIgnore;

  @NonNull
  public final ImageView btnShow;

  @NonNull
  public final ImageView btnSpeaker;

  @NonNull
  public final CardView cardQueston;

  @NonNull
  public final LinearLayout containerResults;

  /**
   * Typed as the app's own FlowLayout class. The lookup in bind casts to that class, so a view
   * with this id of any other type fails at binding time.
   */
  @NonNull
  public final FlowLayout flQuestion;

  /**
   * Same object as rootView; bind assigns it by cast rather than looking it up.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutQueston;

  @NonNull
  public final LinearLayout layoutWrite;

  @NonNull
  public final TextView txtHanvietQuestion;

  @NonNull
  public final TextView txtMeanQuestion;

  private FragmentAlphabetPhoneticStrokeManyBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull ImageView btnEarse, @NonNull ImageView btnHandwrite,
      @NonNull TextView btnIgnore, @NonNull ImageView btnShow, @NonNull ImageView btnSpeaker,
      @NonNull CardView cardQueston, @NonNull LinearLayout containerResults,
      @NonNull FlowLayout flQuestion, @NonNull RelativeLayout layoutContent,
      @NonNull RelativeLayout layoutQueston, @NonNull LinearLayout layoutWrite,
      @NonNull TextView txtHanvietQuestion, @NonNull TextView txtMeanQuestion) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnEarse = btnEarse;
    this.btnHandwrite = btnHandwrite;
    this.btnIgnore = btnIgnore;
    this.btnShow = btnShow;
    this.btnSpeaker = btnSpeaker;
    this.cardQueston = cardQueston;
    this.containerResults = containerResults;
    this.flQuestion = flQuestion;
    this.layoutContent = layoutContent;
    this.layoutQueston = layoutQueston;
    this.layoutWrite = layoutWrite;
    this.txtHanvietQuestion = txtHanvietQuestion;
    this.txtMeanQuestion = txtMeanQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlphabetPhoneticStrokeManyBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlphabetPhoneticStrokeManyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attaching fixed to false, so the inflater only uses it for layout
    // params. When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_alphabet_phonetic_stroke_many, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlphabetPhoneticStrokeManyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_earse;
      ImageView btnEarse = ViewBindings.findChildViewById(rootView, id);
      if (btnEarse == null) {
        break missingId;
      }

      id = R.id.btn_handwrite;
      ImageView btnHandwrite = ViewBindings.findChildViewById(rootView, id);
      if (btnHandwrite == null) {
        break missingId;
      }

      id = R.id.btn_ignore;
      TextView btnIgnore = ViewBindings.findChildViewById(rootView, id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.btn_show;
      ImageView btnShow = ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      ImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.card_queston;
      CardView cardQueston = ViewBindings.findChildViewById(rootView, id);
      if (cardQueston == null) {
        break missingId;
      }

      id = R.id.container_results;
      LinearLayout containerResults = ViewBindings.findChildViewById(rootView, id);
      if (containerResults == null) {
        break missingId;
      }

      id = R.id.fl_question;
      FlowLayout flQuestion = ViewBindings.findChildViewById(rootView, id);
      if (flQuestion == null) {
        break missingId;
      }

      // findChildViewById only searches the root's descendants, so the root is taken directly for
      // layoutContent. No id is recorded for this step: a root that is not a RelativeLayout raises
      // ClassCastException here, after the first nine lookups have passed.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.layout_queston;
      RelativeLayout layoutQueston = ViewBindings.findChildViewById(rootView, id);
      if (layoutQueston == null) {
        break missingId;
      }

      id = R.id.layout_write;
      LinearLayout layoutWrite = ViewBindings.findChildViewById(rootView, id);
      if (layoutWrite == null) {
        break missingId;
      }

      id = R.id.txt_hanviet_question;
      TextView txtHanvietQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtHanvietQuestion == null) {
        break missingId;
      }

      id = R.id.txt_mean_question;
      TextView txtMeanQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtMeanQuestion == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout again for rootView. It refers to the same view as
      // layoutContent.
      return new FragmentAlphabetPhoneticStrokeManyBinding((RelativeLayout) rootView, btnCheck,
          btnEarse, btnHandwrite, btnIgnore, btnShow, btnSpeaker, cardQueston, containerResults,
          flQuestion, layoutContent, layoutQueston, layoutWrite, txtHanvietQuestion,
          txtMeanQuestion);
    }
    // The id left in the variable is the one whose lookup failed. For instance, if btn_show and
    // txt_mean_question are both absent, the message names btn_show, since it is fifth of the
    // thirteen lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
