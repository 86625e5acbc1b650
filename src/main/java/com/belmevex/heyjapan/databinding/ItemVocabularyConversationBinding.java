/*
 * Wraps the inflated item_vocabulary_conversation layout: a CardView root and twenty-two required
 * descendants, exposed as twenty-three final fields because cardVoca is the root itself. The
 * lookups match ItemVocabularyBinding except that iv_clear_note and relative_note are not looked
 * up, so this layout need not contain them. inflate creates the tree and passes its root to bind.
 * bind checks the ids in a fixed order and constructs the binding only when none is missing.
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

public final class ItemVocabularyConversationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Comes from casting the root in bind rather than from a child lookup, so the layout needs no
   * card_voca id.
   */
  @NonNull
  public final CardView cardVoca;

  /**
   * Assigned from a generic lookup, so a view with this id that is not this FlowLayout class fails
   * with ClassCastException at assignment, not with the missing-id message.
   */
  @NonNull
  public final FlowLayout flValue;

  @NonNull
  public final FlowLayout flValueWord;

  @NonNull
  public final ImageView imaSave;

  @NonNull
  public final ImageView imaSpeaker;

  @NonNull
  public final ImageView imaSpeaker3;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgNote;

  @NonNull
  public final LinearLayout lineDot;

  @NonNull
  public final LinearLayout lineExample;

  @NonNull
  public final RelativeLayout lineHira;

  @NonNull
  public final LinearLayout lineSpeaker;

  @NonNull
  public final LinearLayout lineSpeaker3;

  @NonNull
  public final RelativeLayout relaContent;

  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final TextView txtExample;

  @NonNull
  public final TextView txtExplain;

  @NonNull
  public final TextView txtNotes;

  @NonNull
  public final TextView txtPhonic;

  @NonNull
  public final TextView txtShowExample;

  @NonNull
  public final TextView txtVietsub;

  /**
   * Plain View type: any view class with id view_dot passes bind.
   */
  @NonNull
  public final View viewDot;

  @NonNull
  public final View viewLine;

  /**
   * Reachable only from bind, which calls it after all twenty-two lookups return non-null views.
   */
  private ItemVocabularyConversationBinding(@NonNull CardView rootView, @NonNull CardView cardVoca,
      @NonNull FlowLayout flValue, @NonNull FlowLayout flValueWord, @NonNull ImageView imaSave,
      @NonNull ImageView imaSpeaker, @NonNull ImageView imaSpeaker3, @NonNull ImageView imgMore,
      @NonNull ImageView imgNote, @NonNull LinearLayout lineDot, @NonNull LinearLayout lineExample,
      @NonNull RelativeLayout lineHira, @NonNull LinearLayout lineSpeaker,
      @NonNull LinearLayout lineSpeaker3, @NonNull RelativeLayout relaContent,
      @NonNull RelativeLayout relativeContent, @NonNull TextView txtExample,
      @NonNull TextView txtExplain, @NonNull TextView txtNotes, @NonNull TextView txtPhonic,
      @NonNull TextView txtShowExample, @NonNull TextView txtVietsub, @NonNull View viewDot,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.cardVoca = cardVoca;
    this.flValue = flValue;
    this.flValueWord = flValueWord;
    this.imaSave = imaSave;
    this.imaSpeaker = imaSpeaker;
    this.imaSpeaker3 = imaSpeaker3;
    this.imgMore = imgMore;
    this.imgNote = imgNote;
    this.lineDot = lineDot;
    this.lineExample = lineExample;
    this.lineHira = lineHira;
    this.lineSpeaker = lineSpeaker;
    this.lineSpeaker3 = lineSpeaker3;
    this.relaContent = relaContent;
    this.relativeContent = relativeContent;
    this.txtExample = txtExample;
    this.txtExplain = txtExplain;
    this.txtNotes = txtNotes;
    this.txtPhonic = txtPhonic;
    this.txtShowExample = txtShowExample;
    this.txtVietsub = txtVietsub;
    this.viewDot = viewDot;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVocabularyConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes get no container LayoutParams and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVocabularyConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies LayoutParams. The separate addView requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_vocabulary_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that is a CardView containing the ids below. Views with other ids are
   * ignored.
   */
  @NonNull
  public static ItemVocabularyConversationBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The cast precedes the lookups, so a wrong root type throws ClassCastException before any
      // id is checked.
      CardView cardVoca = (CardView) rootView;

      id = R.id.fl_value;
      // A null result means no view below the root has this id, and it triggers the break to the
      // error path.
      FlowLayout flValue = ViewBindings.findChildViewById(rootView, id);
      if (flValue == null) {
        break missingId;
      }

      id = R.id.fl_value_word;
      FlowLayout flValueWord = ViewBindings.findChildViewById(rootView, id);
      if (flValueWord == null) {
        break missingId;
      }

      id = R.id.ima_save;
      ImageView imaSave = ViewBindings.findChildViewById(rootView, id);
      if (imaSave == null) {
        break missingId;
      }

      id = R.id.ima_speaker;
      ImageView imaSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (imaSpeaker == null) {
        break missingId;
      }

      id = R.id.ima_speaker3;
      ImageView imaSpeaker3 = ViewBindings.findChildViewById(rootView, id);
      if (imaSpeaker3 == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.img_note;
      ImageView imgNote = ViewBindings.findChildViewById(rootView, id);
      if (imgNote == null) {
        break missingId;
      }

      id = R.id.line_dot;
      LinearLayout lineDot = ViewBindings.findChildViewById(rootView, id);
      if (lineDot == null) {
        break missingId;
      }

      id = R.id.line_example;
      LinearLayout lineExample = ViewBindings.findChildViewById(rootView, id);
      if (lineExample == null) {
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

      id = R.id.line_speaker3;
      LinearLayout lineSpeaker3 = ViewBindings.findChildViewById(rootView, id);
      if (lineSpeaker3 == null) {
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

      id = R.id.txt_example;
      TextView txtExample = ViewBindings.findChildViewById(rootView, id);
      if (txtExample == null) {
        break missingId;
      }

      id = R.id.txt_explain;
      TextView txtExplain = ViewBindings.findChildViewById(rootView, id);
      if (txtExplain == null) {
        break missingId;
      }

      id = R.id.txt_notes;
      TextView txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txt_phonic;
      TextView txtPhonic = ViewBindings.findChildViewById(rootView, id);
      if (txtPhonic == null) {
        break missingId;
      }

      id = R.id.txt_show_example;
      TextView txtShowExample = ViewBindings.findChildViewById(rootView, id);
      if (txtShowExample == null) {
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

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemVocabularyConversationBinding((CardView) rootView, cardVoca, flValue,
          flValueWord, imaSave, imaSpeaker, imaSpeaker3, imgMore, imgNote, lineDot, lineExample,
          lineHira, lineSpeaker, lineSpeaker3, relaContent, relativeContent, txtExample, txtExplain,
          txtNotes, txtPhonic, txtShowExample, txtVietsub, viewDot, viewLine);
    }
    // The message names only the first id that failed, in the order above. For example, if both
    // line_dot and txt_notes are missing, the break happens at line_dot, so that is the id
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
