package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.ListenReadTranscribeWriteAlphabetFragment;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.FeatureScreenBinding;
import app.ui.binding.ItemLayoutBinding;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.WritingAlphabetActivity;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;

import layoutparams.AdLayoutParams;
import app.furigana.OptionButton;

/**
 * Moved from LayoutPassListener kind 0: on the first layout pass it set up the ListenReadTranscribeWriteAlphabetFragment's swipe layout. Nothing in the tree creates LayoutPassListener with 0.
 * The lines are as they stood there.
 */
public final class LayoutPassUncreatedKinds implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final RelativeLayout view;

    public LayoutPassUncreatedKinds(RelativeLayout view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0 -> {
                ListenReadTranscribeWriteAlphabetFragment listenReadTranscribeWriteAlphabetFragment = (ListenReadTranscribeWriteAlphabetFragment) this.view;
                // Every case unregisters itself first, so its work runs on a single layout pass
                // even if it changes the layout.
                listenReadTranscribeWriteAlphabetFragment.swipLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = listenReadTranscribeWriteAlphabetFragment.swipLayout.getWidth();
                int height = listenReadTranscribeWriteAlphabetFragment.swipLayout.getHeight();
                // If the measured size is zero, setup still runs when the saved index is positive;
                // otherwise nothing happens.
                if (width > 0 && height > 0) {
                    ListenReadTranscribeWriteAlphabetFragment.setupLayout(listenReadTranscribeWriteAlphabetFragment);
                } else if (PracticeHelpers.getSavedIndex() > 0) {
                    ListenReadTranscribeWriteAlphabetFragment.setupLayout(listenReadTranscribeWriteAlphabetFragment);
                }
            }
        }
    }
}
