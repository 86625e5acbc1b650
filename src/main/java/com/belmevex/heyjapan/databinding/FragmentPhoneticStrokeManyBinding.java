/*
 * Wraps the fragment_phonetic_stroke_many layout so callers reach its views through typed final
 * fields instead of repeated lookups. Either inflate method builds the view tree and hands its
 * root to bind, which looks up each required child by id in field order and stops at the first one
 * it cannot find. The root doubles as layoutContent, so both fields refer to the same
 * RelativeLayout. Once built, the binding only holds these references and keeps no other state.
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

public final class FragmentPhoneticStrokeManyBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; after bind it is the same object as
   * layoutContent.
   */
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
  public final ImageView btnShowIntroduce;

  @NonNull
  public final ImageView btnSpeaker;

  @NonNull
  public final CardView cardQuestion;

  @NonNull
  public final LinearLayout containerResults;

  @NonNull
  public final FlowLayout flQuestion;

  /**
   * Not searched for like the other fields: bind assigns the root view itself here.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutQueston;

  @NonNull
  public final LinearLayout layoutWrite;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final TextView txtHanvietQuestion;

  @NonNull
  public final TextView txtMeanQuestion;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentPhoneticStrokeManyBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnCheck, @NonNull ImageView btnEarse, @NonNull ImageView btnHandwrite,
      @NonNull TextView btnIgnore, @NonNull ImageView btnShow, @NonNull ImageView btnShowIntroduce,
      @NonNull ImageView btnSpeaker, @NonNull CardView cardQuestion,
      @NonNull LinearLayout containerResults, @NonNull FlowLayout flQuestion,
      @NonNull RelativeLayout layoutContent, @NonNull RelativeLayout layoutQueston,
      @NonNull LinearLayout layoutWrite, @NonNull RelativeLayout relativeParent,
      @NonNull TextView txtHanvietQuestion, @NonNull TextView txtMeanQuestion) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnEarse = btnEarse;
    this.btnHandwrite = btnHandwrite;
    this.btnIgnore = btnIgnore;
    this.btnShow = btnShow;
    this.btnShowIntroduce = btnShowIntroduce;
    this.btnSpeaker = btnSpeaker;
    this.cardQuestion = cardQuestion;
    this.containerResults = containerResults;
    this.flQuestion = flQuestion;
    this.layoutContent = layoutContent;
    this.layoutQueston = layoutQueston;
    this.layoutWrite = layoutWrite;
    this.relativeParent = relativeParent;
    this.txtHanvietQuestion = txtHanvietQuestion;
    this.txtMeanQuestion = txtMeanQuestion;
  }

  /**
   * Gives the caller the view to show, for example as the view a fragment hands back to the
   * framework.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build LayoutParams from, so the root's own layout_
   * attributes are not applied; use the three-argument form when the container is known.
   */
  @NonNull
  public static FragmentPhoneticStrokeManyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneticStrokeManyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply LayoutParams without attaching, so inflate returns the
    // layout's own root rather than the parent and bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_phonetic_stroke_many, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout; id holds the id being checked, so when a
   * lookup fails the block is left with that id still set.
   */
  @NonNull
  public static FragmentPhoneticStrokeManyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_check;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      // Example: if btn_check is found but btn_earse is not, the break leaves id equal to
      // R.id.btn_earse and that name is reported.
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

      id = R.id.btn_show_introduce;
      ImageView btnShowIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (btnShowIntroduce == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      ImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.card_question;
      CardView cardQuestion = ViewBindings.findChildViewById(rootView, id);
      if (cardQuestion == null) {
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

      // The root is used directly here because a child search would never match the root itself.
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

      id = R.id.relative_parent;
      RelativeLayout relativeParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeParent == null) {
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

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentPhoneticStrokeManyBinding((RelativeLayout) rootView, btnCheck, btnEarse,
          btnHandwrite, btnIgnore, btnShow, btnShowIntroduce, btnSpeaker, cardQuestion,
          containerResults, flQuestion, layoutContent, layoutQueston, layoutWrite, relativeParent,
          txtHanvietQuestion, txtMeanQuestion);
    }
    // getResourceName yields the package:type/entry form. For example, if the first lookup fails,
    // the message ends in "com.belmevex.heyjapan:id/btn_check".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a partly bound object with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
