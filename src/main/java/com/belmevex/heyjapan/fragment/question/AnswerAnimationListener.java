/*
 * Acts only when an animation ends: with step 2 it hides the host conversation view's list
 * container and subtitle, then moves the host to its current question index. Any other step value
 * does nothing at the end, and animation start and repeat are ignored.
 */
package com.belmevex.heyjapan.fragment.question;

import android.view.View;
import android.view.animation.Animation;

import com.belmevex.heyjapan.activity.practice.ConversationActivity;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import app.ui.binding.ScreenLayoutBinding;
import app.furigana.WordItemView;
import app.util2.MiscUtils;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public final class AnswerAnimationListener implements Animation.AnimationListener {
    public final ConversationQuestionView host;
    /**
     * Chooses the end action; only the value 2 has an effect in onAnimationEnd.
     */
    public final int step;

    public AnswerAnimationListener(ConversationQuestionView host, int step) {
        this.host = host;
        this.step = step;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ScreenLayoutBinding binding = host.views;

        switch (step) {
            case 2:
                ((FlowLayout) binding.listContainer).setVisibility(View.GONE);
                binding.subtitleText.setVisibility(View.GONE);
                // The index is read from the host when the animation ends, not when this listener
                // is built, so any change made during the animation is used.
                host.advanceTo(host.questionIndex);
                break;
            // kinds 3, 5 and 6 moved to AnswerAnimationListenerUncreatedKinds (nothing creates them).
        }

    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }


}
