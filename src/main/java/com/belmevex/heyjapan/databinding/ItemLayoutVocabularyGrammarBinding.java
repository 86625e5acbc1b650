/*
 * Keeps direct references to every named view of the vocabulary and grammar item layout, so
 * callers can reach them without repeated lookups. Both inflate methods end in bind, and bind can
 * also be called on a view that was inflated elsewhere. bind finds each of the thirty-one required
 * children by id in a fixed order and passes them all to the private constructor. If any child is
 * absent it throws instead of returning a partial binding, so every public field of a finished
 * binding is final and non-null, and getRoot exposes the top-level LinearLayout.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Instances come only from bind, because the constructor is private, so each one has passed the
 * check that all thirty-one child views exist.
 */
public final class ItemLayoutVocabularyGrammarBinding implements ViewBinding {
  /**
   * Top-level view of the layout, exposed through getRoot; bind casts the view it receives to
   * LinearLayout only after every child has been found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds one child found by bind under the id whose snake-case name
   * matches it, for example btnGrammar under btn_grammar; all are final and set once, so they keep
   * pointing at the same views for the life of the binding.
   */
  @NonNull
  public final TextView btnGrammar;

  @NonNull
  public final TextView btnVoca;

  @NonNull
  public final CardView card4;

  @NonNull
  public final CardView card5;

  @NonNull
  public final CardView card7;

  @NonNull
  public final CardView cardHistory;

  @NonNull
  public final LinearLayout layoutUnit;

  /**
   * Nothing in this class sets an adapter on the three RecyclerView fields; that is left to the
   * code that holds the binding.
   */
  @NonNull
  public final RecyclerView recyclerHistory;

  @NonNull
  public final RecyclerView recyclerTheory;

  @NonNull
  public final RecyclerView recyclerTips;

  @NonNull
  public final RelativeLayout relaHistory;

  @NonNull
  public final RelativeLayout relaNotebook;

  @NonNull
  public final RelativeLayout relaTheory;

  @NonNull
  public final RelativeLayout relaTips;

  @NonNull
  public final RelativeLayout relativeTabLayoutVoca;

  @NonNull
  public final TextView tvListHistory;

  @NonNull
  public final TextView tvListNotebooky;

  @NonNull
  public final TextView tvListTips;

  @NonNull
  public final TextView tvListVocabulary;

  @NonNull
  public final TextView tvMoreHistory;

  @NonNull
  public final TextView tvMoreNotebooky;

  @NonNull
  public final TextView tvMoreTheory;

  @NonNull
  public final TextView tvMoreTips;

  @NonNull
  public final TextView tvNotTheory;

  /**
   * The seven fields from view1 to viewUnderVoca are typed as plain View, so anything beyond
   * View's own methods needs a cast by the caller.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View viewCenter;

  @NonNull
  public final View viewHistory;

  @NonNull
  public final View viewUnderGrammar;

  @NonNull
  public final View viewUnderVoca;

  private ItemLayoutVocabularyGrammarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnGrammar, @NonNull TextView btnVoca, @NonNull CardView card4,
      @NonNull CardView card5, @NonNull CardView card7, @NonNull CardView cardHistory,
      @NonNull LinearLayout layoutUnit, @NonNull RecyclerView recyclerHistory,
      @NonNull RecyclerView recyclerTheory, @NonNull RecyclerView recyclerTips,
      @NonNull RelativeLayout relaHistory, @NonNull RelativeLayout relaNotebook,
      @NonNull RelativeLayout relaTheory, @NonNull RelativeLayout relaTips,
      @NonNull RelativeLayout relativeTabLayoutVoca, @NonNull TextView tvListHistory,
      @NonNull TextView tvListNotebooky, @NonNull TextView tvListTips,
      @NonNull TextView tvListVocabulary, @NonNull TextView tvMoreHistory,
      @NonNull TextView tvMoreNotebooky, @NonNull TextView tvMoreTheory,
      @NonNull TextView tvMoreTips, @NonNull TextView tvNotTheory, @NonNull View view1,
      @NonNull View view4, @NonNull View view5, @NonNull View viewCenter, @NonNull View viewHistory,
      @NonNull View viewUnderGrammar, @NonNull View viewUnderVoca) {
    this.rootView = rootView;
    this.btnGrammar = btnGrammar;
    this.btnVoca = btnVoca;
    this.card4 = card4;
    this.card5 = card5;
    this.card7 = card7;
    this.cardHistory = cardHistory;
    this.layoutUnit = layoutUnit;
    this.recyclerHistory = recyclerHistory;
    this.recyclerTheory = recyclerTheory;
    this.recyclerTips = recyclerTips;
    this.relaHistory = relaHistory;
    this.relaNotebook = relaNotebook;
    this.relaTheory = relaTheory;
    this.relaTips = relaTips;
    this.relativeTabLayoutVoca = relativeTabLayoutVoca;
    this.tvListHistory = tvListHistory;
    this.tvListNotebooky = tvListNotebooky;
    this.tvListTips = tvListTips;
    this.tvListVocabulary = tvListVocabulary;
    this.tvMoreHistory = tvMoreHistory;
    this.tvMoreNotebooky = tvMoreNotebooky;
    this.tvMoreTheory = tvMoreTheory;
    this.tvMoreTips = tvMoreTips;
    this.tvNotTheory = tvNotTheory;
    this.view1 = view1;
    this.view4 = view4;
    this.view5 = view5;
    this.viewCenter = viewCenter;
    this.viewHistory = viewHistory;
    this.viewUnderGrammar = viewUnderGrammar;
    this.viewUnderVoca = viewUnderVoca;
  }

  /**
   * Returns the LinearLayout passed to the constructor; the return type is narrower than
   * ViewBinding's View, which spares callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the inflater builds no layout
   * parameters for the root from a container and the root stays detached.
   */
  @NonNull
  public static ItemLayoutVocabularyGrammarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutVocabularyGrammarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create layout parameters for the root
    // that suit parent while keeping the view detached; when attaching is asked for, it is done by
    // hand below.
    View root = inflater.inflate(R.layout.item_layout_vocabulary_grammar, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so if a child is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * The lookups run in alphabetical order of their id names, from btn_grammar to view_under_voca.
   * The first one that returns null ends the search, so only that id is reported even when several
   * are absent.
   */
  @NonNull
  public static ItemLayoutVocabularyGrammarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step assigns id before its lookup, so when a break leaves this block, id still names
    // the view that was not found; Java's definite-assignment rule accepts the read after the
    // block because every break follows such an assignment.
    missingId: {
      id = R.id.btn_grammar;
      // findChildViewById searches rootView's children and returns null instead of throwing when
      // no view has the id; its result type is taken from the variable, so a view of another class
      // under this id fails here with ClassCastException.
      TextView btnGrammar = ViewBindings.findChildViewById(rootView, id);
      if (btnGrammar == null) {
        break missingId;
      }

      id = R.id.btn_voca;
      TextView btnVoca = ViewBindings.findChildViewById(rootView, id);
      if (btnVoca == null) {
        break missingId;
      }

      id = R.id.card_4;
      CardView card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      id = R.id.card_5;
      CardView card5 = ViewBindings.findChildViewById(rootView, id);
      if (card5 == null) {
        break missingId;
      }

      id = R.id.card_7;
      CardView card7 = ViewBindings.findChildViewById(rootView, id);
      if (card7 == null) {
        break missingId;
      }

      id = R.id.card_history;
      CardView cardHistory = ViewBindings.findChildViewById(rootView, id);
      if (cardHistory == null) {
        break missingId;
      }

      id = R.id.layout_unit;
      LinearLayout layoutUnit = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnit == null) {
        break missingId;
      }

      id = R.id.recycler_history;
      RecyclerView recyclerHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistory == null) {
        break missingId;
      }

      id = R.id.recycler_theory;
      RecyclerView recyclerTheory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTheory == null) {
        break missingId;
      }

      id = R.id.recycler_tips;
      RecyclerView recyclerTips = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTips == null) {
        break missingId;
      }

      id = R.id.rela_history;
      RelativeLayout relaHistory = ViewBindings.findChildViewById(rootView, id);
      if (relaHistory == null) {
        break missingId;
      }

      id = R.id.rela_notebook;
      RelativeLayout relaNotebook = ViewBindings.findChildViewById(rootView, id);
      if (relaNotebook == null) {
        break missingId;
      }

      id = R.id.rela_theory;
      RelativeLayout relaTheory = ViewBindings.findChildViewById(rootView, id);
      if (relaTheory == null) {
        break missingId;
      }

      id = R.id.rela_tips;
      RelativeLayout relaTips = ViewBindings.findChildViewById(rootView, id);
      if (relaTips == null) {
        break missingId;
      }

      id = R.id.relative_tab_layout_voca;
      RelativeLayout relativeTabLayoutVoca = ViewBindings.findChildViewById(rootView, id);
      if (relativeTabLayoutVoca == null) {
        break missingId;
      }

      id = R.id.tv_list_history;
      TextView tvListHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvListHistory == null) {
        break missingId;
      }

      id = R.id.tv_list_notebooky;
      TextView tvListNotebooky = ViewBindings.findChildViewById(rootView, id);
      if (tvListNotebooky == null) {
        break missingId;
      }

      id = R.id.tv_list_tips;
      TextView tvListTips = ViewBindings.findChildViewById(rootView, id);
      if (tvListTips == null) {
        break missingId;
      }

      id = R.id.tv_list_vocabulary;
      TextView tvListVocabulary = ViewBindings.findChildViewById(rootView, id);
      if (tvListVocabulary == null) {
        break missingId;
      }

      id = R.id.tv_more_history;
      TextView tvMoreHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreHistory == null) {
        break missingId;
      }

      id = R.id.tv_more_notebooky;
      TextView tvMoreNotebooky = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreNotebooky == null) {
        break missingId;
      }

      id = R.id.tv_more_theory;
      TextView tvMoreTheory = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTheory == null) {
        break missingId;
      }

      id = R.id.tv_more_tips;
      TextView tvMoreTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTips == null) {
        break missingId;
      }

      id = R.id.tv_not_theory;
      TextView tvNotTheory = ViewBindings.findChildViewById(rootView, id);
      if (tvNotTheory == null) {
        break missingId;
      }

      // view1, view4 and view5 are checked before view_center because digits sort before the
      // underscore, which keeps the checks in alphabetical order.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      id = R.id.view_history;
      View viewHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewHistory == null) {
        break missingId;
      }

      id = R.id.view_under_grammar;
      View viewUnderGrammar = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderGrammar == null) {
        break missingId;
      }

      id = R.id.view_under_voca;
      View viewUnderVoca = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderVoca == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a root that is not a
      // LinearLayout surfaces as ClassCastException, not as a missing view.
      return new ItemLayoutVocabularyGrammarBinding((LinearLayout) rootView, btnGrammar, btnVoca,
          card4, card5, card7, cardHistory, layoutUnit, recyclerHistory, recyclerTheory,
          recyclerTips, relaHistory, relaNotebook, relaTheory, relaTips, relativeTabLayoutVoca,
          tvListHistory, tvListNotebooky, tvListTips, tvListVocabulary, tvMoreHistory,
          tvMoreNotebooky, tvMoreTheory, tvMoreTips, tvNotTheory, view1, view4, view5, viewCenter,
          viewHistory, viewUnderGrammar, viewUnderVoca);
    }
    // For example, if tv_more_tips is the first view not found, id equals R.id.tv_more_tips here,
    // and getResourceName turns it into a name of the form package:id/tv_more_tips for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to catch
    // it; the message carries only the one resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
