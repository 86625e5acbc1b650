/*
 * Binds WordSearchCompleteRoundView's fields by id, failing at bind time with an
 * IllegalStateException when a required view is missing or of the wrong type. It attaches a
 * CompleteRoundClickListener to btn_next with index 0 and to view_bg with index 1. Both clickable
 * views are also held here so unbind can remove those listeners later.
 */
package com.belmevex.heyjapan.view.word_search;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.belmevex.heyjapan.R;

import listeners.CompleteRoundClickListener;

public class WordSearchCompleteRoundView_ViewBinding implements Unbinder {
    public final View btnNextView;
    public final View viewBgView;

    /**
     * All lookups run against the view passed in, which must contain every id used below, or
     * binding stops at the first one missing.
     */
    public WordSearchCompleteRoundView_ViewBinding(final WordSearchCompleteRoundView wordSearchCompleteRoundView, View view) {
        wordSearchCompleteRoundView.viewPopup = (ConstraintLayout) Utils.castView(Utils.findRequiredView(view, R.id.view_popup, "field 'viewPopup'"), R.id.view_popup, "field 'viewPopup'", ConstraintLayout.class);
        wordSearchCompleteRoundView.tvPoint = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_point, "field 'tvPoint'"), R.id.tv_point, "field 'tvPoint'", TextView.class);
        wordSearchCompleteRoundView.tvTime = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'", TextView.class);
        // The same view serves as the btnNext field and as the click target.
        View nextButton = Utils.findRequiredView(view, R.id.btn_next, "field 'btnNext' and method 'action'");
        wordSearchCompleteRoundView.btnNext = (TextView) Utils.castView(nextButton, R.id.btn_next, "field 'btnNext'", TextView.class);
        btnNextView = nextButton;
        btnNextView.setOnClickListener(new CompleteRoundClickListener(wordSearchCompleteRoundView, 0));
        wordSearchCompleteRoundView.tvWordRequire = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_word_require, "field 'tvWordRequire'"), R.id.tv_word_require, "field 'tvWordRequire'", TextView.class);
        wordSearchCompleteRoundView.tvWordBonus = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_word_bonus, "field 'tvWordBonus'"), R.id.tv_word_bonus, "field 'tvWordBonus'", TextView.class);
        // view_bg has no field in the view class; it is found only to receive a listener, so its
        // description names just the method.
        viewBgView = Utils.findRequiredView(view, R.id.view_bg, "method 'action'");
        viewBgView.setOnClickListener(new CompleteRoundClickListener(wordSearchCompleteRoundView, 1));
    }

    // Removes the click listeners set above (ButterKnife's Unbinder contract).
    @Override
    public void unbind() {
        btnNextView.setOnClickListener(null);
        viewBgView.setOnClickListener(null);
    }
}
