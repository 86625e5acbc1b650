/*
 * Binds the item_sentence_learned layout, whose root is a CardView, to typed references for nine
 * child views plus the root itself. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or pass an existing root view straight to bind. bind
 * looks up each child id in a fixed order and stops at the first one that is absent, throwing with
 * that id's resource name. An instance therefore exists only once every field is filled, and the
 * final fields are set once in the private constructor.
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

public final class ItemSentenceLearnedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as the root view, because bind passes the cast root for both rootView
   * and cardVoca. A change made through either field affects the one card.
   */
  @NonNull
  public final CardView cardVoca;

  @NonNull
  public final FlowLayout flValueWord;

  @NonNull
  public final ImageView imaSpeaker;

  @NonNull
  public final LinearLayout lineDot;

  @NonNull
  public final RelativeLayout lineHira;

  @NonNull
  public final LinearLayout lineSpeaker;

  @NonNull
  public final RelativeLayout relaContent;

  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final TextView txtVietsub;

  @NonNull
  public final View viewDot;

  private ItemSentenceLearnedBinding(@NonNull CardView rootView, @NonNull CardView cardVoca,
      @NonNull FlowLayout flValueWord, @NonNull ImageView imaSpeaker,
      @NonNull LinearLayout lineDot, @NonNull RelativeLayout lineHira,
      @NonNull LinearLayout lineSpeaker, @NonNull RelativeLayout relaContent,
      @NonNull RelativeLayout relativeContent, @NonNull TextView txtVietsub,
      @NonNull View viewDot) {
    this.rootView = rootView;
    this.cardVoca = cardVoca;
    this.flValueWord = flValueWord;
    this.imaSpeaker = imaSpeaker;
    this.lineDot = lineDot;
    this.lineHira = lineHira;
    this.lineSpeaker = lineSpeaker;
    this.relaContent = relaContent;
    this.relativeContent = relativeContent;
    this.txtVietsub = txtVietsub;
    this.viewDot = viewDot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSentenceLearnedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is not attached;
    // the caller adds getRoot() itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSentenceLearnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params here.
    // The view is added by addView below, and bind then runs on the inflated root rather than on
    // the parent.
    View root = inflater.inflate(R.layout.item_sentence_learned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSentenceLearnedBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root is cast with no lookup, so the layout root itself must be a CardView, or this
      // line throws ClassCastException before any child is checked.
      CardView cardVoca = (CardView) rootView;

      // Children are checked in declaration order, so if both fl_value_word and txt_vietsub are
      // absent, the exception names fl_value_word.
      id = R.id.fl_value_word;
      FlowLayout flValueWord = ViewBindings.findChildViewById(rootView, id);
      if (flValueWord == null) {
        break missingId;
      }

      id = R.id.ima_speaker;
      ImageView imaSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (imaSpeaker == null) {
        break missingId;
      }

      id = R.id.line_dot;
      LinearLayout lineDot = ViewBindings.findChildViewById(rootView, id);
      if (lineDot == null) {
        break missingId;
      }

      id = R.id.line_hira;
      RelativeLayout lineHira = ViewBindings.findChildViewById(rootView, id);
      if (lineHira == null) {
        break missingId;
      }

      id = R.id.line_speaker;
      LinearLayout lineSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (lineSpeaker == null) {
        break missingId;
      }

      id = R.id.rela_content;
      RelativeLayout relaContent = ViewBindings.findChildViewById(rootView, id);
      if (relaContent == null) {
        break missingId;
      }

      id = R.id.relative_content;
      RelativeLayout relativeContent = ViewBindings.findChildViewById(rootView, id);
      if (relativeContent == null) {
        break missingId;
      }

      id = R.id.txt_vietsub;
      TextView txtVietsub = ViewBindings.findChildViewById(rootView, id);
      if (txtVietsub == null) {
        break missingId;
      }

      id = R.id.view_dot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      return new ItemSentenceLearnedBinding((CardView) rootView, cardVoca, flValueWord, imaSpeaker,
          lineDot, lineHira, lineSpeaker, relaContent, relativeContent, txtVietsub, viewDot);
    }
    // This line is reached only through a break. At that point id still holds the last id tried,
    // which is the missing one, and getResourceName turns it into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
