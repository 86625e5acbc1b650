package com.belmevex.heyjapan.view.word_search;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BindingUtil;
import butterknife.Unbinder;

import com.belmevex.heyjapan.R;

import listeners.CompleteRoundClickListener;

/**
 * Binds the round-complete popup. btn_next and view_bg share CompleteRoundClickListener and are
 * told apart by index: 0 for Next, 1 for the background.
 */
public class WordSearchCompleteRoundView_ViewBinding implements Unbinder {
    public final View btnNextView;
    public final View viewBgView;

    public WordSearchCompleteRoundView_ViewBinding(final WordSearchCompleteRoundView wordSearchCompleteRoundView, View view) {
        wordSearchCompleteRoundView.viewPopup = (ConstraintLayout) BindingUtil.castView(BindingUtil.findRequiredView(R.id.view_popup, view, "field 'viewPopup'"), R.id.view_popup, "field 'viewPopup'", ConstraintLayout.class);
        wordSearchCompleteRoundView.tvPoint = (TextView) BindingUtil.castView(BindingUtil.findRequiredView(R.id.tv_point, view, "field 'tvPoint'"), R.id.tv_point, "field 'tvPoint'", TextView.class);
        wordSearchCompleteRoundView.tvTime = (TextView) BindingUtil.castView(BindingUtil.findRequiredView(R.id.tv_time, view, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'", TextView.class);
        View nextButton = BindingUtil.findRequiredView(R.id.btn_next, view, "field 'btnNext' and method 'action'");
        wordSearchCompleteRoundView.btnNext = (TextView) BindingUtil.castView(nextButton, R.id.btn_next, "field 'btnNext'", TextView.class);
        btnNextView = nextButton;
        btnNextView.setOnClickListener(new CompleteRoundClickListener(wordSearchCompleteRoundView, 0));
        wordSearchCompleteRoundView.tvWordRequire = (TextView) BindingUtil.castView(BindingUtil.findRequiredView(R.id.tv_word_require, view, "field 'tvWordRequire'"), R.id.tv_word_require, "field 'tvWordRequire'", TextView.class);
        wordSearchCompleteRoundView.tvWordBonus = (TextView) BindingUtil.castView(BindingUtil.findRequiredView(R.id.tv_word_bonus, view, "field 'tvWordBonus'"), R.id.tv_word_bonus, "field 'tvWordBonus'", TextView.class);
        // view_bg has no field in the view. It is bound only so its click can be wired.
        viewBgView = BindingUtil.findRequiredView(R.id.view_bg, view, "method 'action'");
        viewBgView.setOnClickListener(new CompleteRoundClickListener(wordSearchCompleteRoundView, 1));
    }
}
