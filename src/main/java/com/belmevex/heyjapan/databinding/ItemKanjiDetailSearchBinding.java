/*
 * Binds the kanji detail search item layout, rooted in a LinearLayout, to nineteen typed view
 * references, including a RecyclerView and a custom SVGCanvasView. inflate builds the tree and
 * hands it to bind. bind checks eighteen child IDs in order and builds the binding only when each
 * resolves; otherwise it throws, naming the first one missing. rootViewLl is the root itself
 * rather than a looked-up child.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.SVGCanvasView;

public final class ItemKanjiDetailSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; rootViewLl holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRedraw;

  @NonNull
  public final RecyclerView exampleRv;

  @NonNull
  public final TextView kanjiTv;

  @NonNull
  public final TextView kunTv;

  @NonNull
  public final ConstraintLayout layoutKanji;

  @NonNull
  public final TextView levelJlptTv;

  @NonNull
  public final TextView meanTv;

  @NonNull
  public final TextView onTv;

  /**
   * bind assigns the root view cast to LinearLayout here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootViewLl;

  @NonNull
  public final TextView strokeCountTv;

  /**
   * The lookup result is assigned to this custom type, so a view with ID svg_view of any other
   * class fails with ClassCastException at that assignment.
   */
  @NonNull
  public final SVGCanvasView svgView;

  @NonNull
  public final TextView textExampleTv;

  @NonNull
  public final TextView tvKanVie;

  @NonNull
  public final TextView txJlpt;

  @NonNull
  public final TextView txKanji;

  @NonNull
  public final TextView txKun;

  @NonNull
  public final TextView txMean;

  @NonNull
  public final TextView txOn;

  @NonNull
  public final TextView txStrokeCount;

  /**
   * Private, so every instance comes from bind with all nineteen views already checked non-null.
   */
  private ItemKanjiDetailSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRedraw,
      @NonNull RecyclerView exampleRv, @NonNull TextView kanjiTv, @NonNull TextView kunTv,
      @NonNull ConstraintLayout layoutKanji, @NonNull TextView levelJlptTv,
      @NonNull TextView meanTv, @NonNull TextView onTv, @NonNull LinearLayout rootViewLl,
      @NonNull TextView strokeCountTv, @NonNull SVGCanvasView svgView,
      @NonNull TextView textExampleTv, @NonNull TextView tvKanVie, @NonNull TextView txJlpt,
      @NonNull TextView txKanji, @NonNull TextView txKun, @NonNull TextView txMean,
      @NonNull TextView txOn, @NonNull TextView txStrokeCount) {
    this.rootView = rootView;
    this.btnRedraw = btnRedraw;
    this.exampleRv = exampleRv;
    this.kanjiTv = kanjiTv;
    this.kunTv = kunTv;
    this.layoutKanji = layoutKanji;
    this.levelJlptTv = levelJlptTv;
    this.meanTv = meanTv;
    this.onTv = onTv;
    this.rootViewLl = rootViewLl;
    this.strokeCountTv = strokeCountTv;
    this.svgView = svgView;
    this.textExampleTv = textExampleTv;
    this.tvKanVie = tvKanVie;
    this.txJlpt = txJlpt;
    this.txKanji = txKanji;
    this.txKun = txKun;
    this.txMean = txMean;
    this.txOn = txOn;
    this.txStrokeCount = txStrokeCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKanjiDetailSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKanjiDetailSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate the root's layout params. Attaching happens below, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_kanji_detail_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKanjiDetailSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_redraw;
      TextView btnRedraw = ViewBindings.findChildViewById(rootView, id);
      if (btnRedraw == null) {
        break missingId;
      }

      id = R.id.example_rv;
      RecyclerView exampleRv = ViewBindings.findChildViewById(rootView, id);
      if (exampleRv == null) {
        break missingId;
      }

      id = R.id.kanji_tv;
      TextView kanjiTv = ViewBindings.findChildViewById(rootView, id);
      if (kanjiTv == null) {
        break missingId;
      }

      id = R.id.kun_tv;
      TextView kunTv = ViewBindings.findChildViewById(rootView, id);
      if (kunTv == null) {
        break missingId;
      }

      id = R.id.layout_kanji;
      ConstraintLayout layoutKanji = ViewBindings.findChildViewById(rootView, id);
      if (layoutKanji == null) {
        break missingId;
      }

      id = R.id.level_jlpt_tv;
      TextView levelJlptTv = ViewBindings.findChildViewById(rootView, id);
      if (levelJlptTv == null) {
        break missingId;
      }

      id = R.id.mean_tv;
      TextView meanTv = ViewBindings.findChildViewById(rootView, id);
      if (meanTv == null) {
        break missingId;
      }

      id = R.id.on_tv;
      TextView onTv = ViewBindings.findChildViewById(rootView, id);
      if (onTv == null) {
        break missingId;
      }

      // The cast sits between lookups. A missing view among btn_redraw through on_tv is therefore
      // reported before a wrong root type could raise ClassCastException.
      LinearLayout rootViewLl = (LinearLayout) rootView;

      id = R.id.stroke_count_tv;
      TextView strokeCountTv = ViewBindings.findChildViewById(rootView, id);
      if (strokeCountTv == null) {
        break missingId;
      }

      id = R.id.svg_view;
      SVGCanvasView svgView = ViewBindings.findChildViewById(rootView, id);
      if (svgView == null) {
        break missingId;
      }

      id = R.id.text_example_tv;
      TextView textExampleTv = ViewBindings.findChildViewById(rootView, id);
      if (textExampleTv == null) {
        break missingId;
      }

      id = R.id.tv_kan_vie;
      TextView tvKanVie = ViewBindings.findChildViewById(rootView, id);
      if (tvKanVie == null) {
        break missingId;
      }

      id = R.id.tx_jlpt;
      TextView txJlpt = ViewBindings.findChildViewById(rootView, id);
      if (txJlpt == null) {
        break missingId;
      }

      id = R.id.tx_kanji;
      TextView txKanji = ViewBindings.findChildViewById(rootView, id);
      if (txKanji == null) {
        break missingId;
      }

      id = R.id.tx_kun;
      TextView txKun = ViewBindings.findChildViewById(rootView, id);
      if (txKun == null) {
        break missingId;
      }

      id = R.id.tx_mean;
      TextView txMean = ViewBindings.findChildViewById(rootView, id);
      if (txMean == null) {
        break missingId;
      }

      id = R.id.tx_on;
      TextView txOn = ViewBindings.findChildViewById(rootView, id);
      if (txOn == null) {
        break missingId;
      }

      id = R.id.tx_stroke_count;
      TextView txStrokeCount = ViewBindings.findChildViewById(rootView, id);
      if (txStrokeCount == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; the root goes in twice, as rootView and as
      // rootViewLl.
      return new ItemKanjiDetailSearchBinding((LinearLayout) rootView, btnRedraw, exampleRv,
          kanjiTv, kunTv, layoutKanji, levelJlptTv, meanTv, onTv, rootViewLl, strokeCountTv, svgView,
          textExampleTv, tvKanVie, txJlpt, txKanji, txKun, txMean, txOn, txStrokeCount);
    }
    // For example, a missing tx_stroke_count gives "Missing required view with ID:
    // com.belmevex.heyjapan:id/tx_stroke_count".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is named. With both kanji_tv and tx_on absent,
    // bind stops at kanji_tv and the message names kanji_tv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
