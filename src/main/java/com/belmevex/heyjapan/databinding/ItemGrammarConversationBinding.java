/*
 * Binds the item_grammar_conversation layout, whose root is a CardView, to the same eleven fields
 * and child ids as ItemGrammarBinding. Only the layout resource and the class differ. That layout
 * therefore needs every one of the ten child ids, each with the type declared here, or bind
 * throws. inflate creates the view and hands it to bind. bind casts the root, resolves the
 * children in a fixed order and builds the object through the private constructor.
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

public final class ItemGrammarConversationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView. bind obtains it by casting the root, not by searching for an id.
   */
  @NonNull
  public final CardView cardGram;

  /**
   * The FlowLayout comes from the app's view package. The generic lookup makes the assignment
   * throw ClassCastException if the view with fl_value is another type.
   */
  @NonNull
  public final FlowLayout flValue;

  @NonNull
  public final ImageView imaMoreDown;

  @NonNull
  public final ImageView imaSave;

  @NonNull
  public final RelativeLayout layoutBackground;

  @NonNull
  public final LinearLayout lineMoreDown;

  @NonNull
  public final RelativeLayout relaFlValue;

  @NonNull
  public final RelativeLayout relaGrama;

  @NonNull
  public final TextView txtExplainGrammar;

  @NonNull
  public final TextView txtGrammar;

  @NonNull
  public final TextView txtVietsub;

  private ItemGrammarConversationBinding(@NonNull CardView rootView, @NonNull CardView cardGram,
      @NonNull FlowLayout flValue, @NonNull ImageView imaMoreDown, @NonNull ImageView imaSave,
      @NonNull RelativeLayout layoutBackground, @NonNull LinearLayout lineMoreDown,
      @NonNull RelativeLayout relaFlValue, @NonNull RelativeLayout relaGrama,
      @NonNull TextView txtExplainGrammar, @NonNull TextView txtGrammar,
      @NonNull TextView txtVietsub) {
    this.rootView = rootView;
    this.cardGram = cardGram;
    this.flValue = flValue;
    this.imaMoreDown = imaMoreDown;
    this.imaSave = imaSave;
    this.layoutBackground = layoutBackground;
    this.lineMoreDown = lineMoreDown;
    this.relaFlValue = relaFlValue;
    this.relaGrama = relaGrama;
    this.txtExplainGrammar = txtExplainGrammar;
    this.txtGrammar = txtGrammar;
    this.txtVietsub = txtVietsub;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrammarConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload without a parent leaves the inflated card detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrammarConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the card rather than parent only because attachToRoot is false. bind
    // relies on that for its CardView casts. Attaching is done by hand, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_grammar_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrammarConversationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A non-CardView root throws ClassCastException here, before any child lookup. This step
      // cannot trigger the break.
      CardView cardGram = (CardView) rootView;

      // id is reassigned before each lookup. If rela_grama is missing, the six earlier lookups
      // succeeded, and the message reports rela_grama alone, whatever follows it.
      id = R.id.fl_value;
      FlowLayout flValue = ViewBindings.findChildViewById(rootView, id);
      if (flValue == null) {
        break missingId;
      }

      id = R.id.ima_more_down;
      ImageView imaMoreDown = ViewBindings.findChildViewById(rootView, id);
      if (imaMoreDown == null) {
        break missingId;
      }

      id = R.id.ima_save;
      ImageView imaSave = ViewBindings.findChildViewById(rootView, id);
      if (imaSave == null) {
        break missingId;
      }

      id = R.id.layout_background;
      RelativeLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.line_more_down;
      LinearLayout lineMoreDown = ViewBindings.findChildViewById(rootView, id);
      if (lineMoreDown == null) {
        break missingId;
      }

      id = R.id.rela_fl_value;
      RelativeLayout relaFlValue = ViewBindings.findChildViewById(rootView, id);
      if (relaFlValue == null) {
        break missingId;
      }

      id = R.id.rela_grama;
      RelativeLayout relaGrama = ViewBindings.findChildViewById(rootView, id);
      if (relaGrama == null) {
        break missingId;
      }

      id = R.id.txt_explain_grammar;
      TextView txtExplainGrammar = ViewBindings.findChildViewById(rootView, id);
      if (txtExplainGrammar == null) {
        break missingId;
      }

      id = R.id.txt_grammar;
      TextView txtGrammar = ViewBindings.findChildViewById(rootView, id);
      if (txtGrammar == null) {
        break missingId;
      }

      id = R.id.txt_vietsub;
      TextView txtVietsub = ViewBindings.findChildViewById(rootView, id);
      if (txtVietsub == null) {
        break missingId;
      }

      // cardGram and rootView are the same view. The arguments must match the constructor's
      // parameter order, as several share a type and would not be caught if swapped.
      return new ItemGrammarConversationBinding((CardView) rootView, cardGram, flValue,
          imaMoreDown, imaSave, layoutBackground, lineMoreDown, relaFlValue, relaGrama,
          txtExplainGrammar, txtGrammar, txtVietsub);
    }
    // Reached only on a break. getResourceName renders id as package:type/name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
