/*
 * Wires WordSearchPlayView to its layout: each required child is looked up by id, cast to the
 * field's type and stored in the view's field. The rotate button and the count view are also kept
 * here and given click listeners built with the play view and the indexes 0 and 1. unbind uses the
 * two kept references to detach those listeners.
 */
package com.belmevex.heyjapan.view.word_search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import callbacks.ActionClickListener;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CircularProgressBar;

public class WordSearchPlayView_ViewBinding implements Unbinder {

  /**
   * Kept only so unbind can reach these two views again.
   */
  public final View rotateButtonView;
  public final View countView;

  public WordSearchPlayView_ViewBinding(
      final WordSearchPlayView wordSearchPlayView,
      View view
  ) {
    // findRequiredView fails with an exception when the id is absent from the layout; the quoted
    // field name is used in that error message, and castView also checks the type.
    wordSearchPlayView.tvLevel = (TextView) Utils.castView(
        Utils.findRequiredView(view, R.id.tv_level, "field 'tvLevel'"),
        R.id.tv_level,
        "field 'tvLevel'",
        TextView.class
    );
    wordSearchPlayView.tvTime = (TextView) Utils.castView(
        Utils.findRequiredView(view, R.id.tv_time, "field 'tvTime'"),
        R.id.tv_time,
        "field 'tvTime'",
        TextView.class
    );
    wordSearchPlayView.viewTitle = (WordSearchTitleView) Utils.castView(
        Utils.findRequiredView(view, R.id.view_title, "field 'viewTitle'"),
        R.id.view_title,
        "field 'viewTitle'",
        WordSearchTitleView.class
    );
    wordSearchPlayView.layoutSearch = (LinearLayout) Utils.castView(
        Utils.findRequiredView(view, R.id.layout_search, "field 'layoutSearch'"),
        R.id.layout_search,
        "field 'layoutSearch'",
        LinearLayout.class
    );
    wordSearchPlayView.tvSearchResult = (TextView) Utils.castView(
        Utils.findRequiredView(view, R.id.tv_search_result, "field 'tvSearchResult'"),
        R.id.tv_search_result,
        "field 'tvSearchResult'",
        TextView.class
    );
    wordSearchPlayView.viewSearch = (WordSearchView) Utils.castView(
        Utils.findRequiredView(view, R.id.view_search, "field 'viewSearch'"),
        R.id.view_search,
        "field 'viewSearch'",
        WordSearchView.class
    );
    // Looked up once and used both for the btnRotate field and as the click target, so the field
    // and the listener refer to the same view.
    View view2 = Utils.findRequiredView(view, R.id.btn_rotate,
        "field 'btnRotate' and method 'action'"
    );
    wordSearchPlayView.btnRotate = (ImageView) Utils.castView(
        view2,
        R.id.btn_rotate,
        "field 'btnRotate'",
        ImageView.class
    );
    rotateButtonView = view2;
    rotateButtonView.setOnClickListener(new ActionClickListener(wordSearchPlayView, 0));
    // The count view gets a listener too, but action in the play view reacts only to the rotate
    // button's id.
    View view3 = Utils.findRequiredView(view, R.id.view_count,
        "field 'viewCount' and method 'action'"
    );
    wordSearchPlayView.viewCount = (FrameLayout) Utils.castView(
        view3,
        R.id.view_count,
        "field 'viewCount'",
        FrameLayout.class
    );
    countView = view3;
    countView.setOnClickListener(new ActionClickListener(wordSearchPlayView, 1));
    wordSearchPlayView.pbCount = (CircularProgressBar) Utils.castView(
        Utils.findRequiredView(view, R.id.pb_count, "field 'pbCount'"),
        R.id.pb_count,
        "field 'pbCount'",
        CircularProgressBar.class
    );
    wordSearchPlayView.tvCount = (TextView) Utils.castView(
        Utils.findRequiredView(view, R.id.tv_count, "field 'tvCount'"),
        R.id.tv_count,
        "field 'tvCount'",
        TextView.class
    );
  }

  // Removes the click listeners set above (ButterKnife's Unbinder contract).
  @Override
  public void unbind() {
    rotateButtonView.setOnClickListener(null);
    countView.setOnClickListener(null);
  }
}
