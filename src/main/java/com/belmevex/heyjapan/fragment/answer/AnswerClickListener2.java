/*
 * Handles clicks for a QuestionAnswerFragment2 by int code: 0 toggles the hint, swaps which of two
 * buttons is visible and replays the audio at the matching speed; 1 hands the explanation fields
 * to the hosting activity; any other code replays the audio at normal speed. All the state it
 * reads and writes lives on the fragment.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.view.View;

import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;


import java.util.Objects;

public final class AnswerClickListener2 implements View.OnClickListener {

    public final int actionName;
    public final QuestionAnswerFragment2 weakRef;

    public AnswerClickListener2(QuestionAnswerFragment2 fragment, int actionName) {
        this.actionName = actionName;
        weakRef = fragment;
    }

    @Override
    public void onClick(View v) {
        QuestionAnswerFragment2 context = weakRef;
        switch (actionName) {
            case 0: {
                boolean hintShown = context.hintShown;
                AnswerCallbacks callbacks = context.lessonEventTask;
                ActionTask clickListener = context.clickListener;
                // The flag is flipped here, but the visibility and speed choices below use the old
                // value, so a hint that was hidden (false) now shows the subtitle and plays
                // slowly.
                context.hintShown = !hintShown;
                ((TextButton) context.binding.actionButton).setVisibility(hintShown ? View.GONE : View.VISIBLE);
                ((TextButton) context.binding.subtitle).setVisibility(hintShown ? View.VISIBLE : View.GONE);
                String audio = context.audioUrl;
                if (audio != null && !audio.isEmpty()) {
                    // The animation is reset to idle so that an ActionTask with code 0 can start
                    // it again.
                    context.animationFrame = -1;
                    if (hintShown)
                        HeyJapanHelper.playAudio(context.audioUrl, clickListener, callbacks);
                    else
                        HeyJapanHelper.playAudioSlow(context.audioUrl, clickListener, callbacks);
                }
                break;
            }
            case 1: {
                // Without an attached activity or a presenter, the click does nothing.
                if (context.activity == null) return;
                AnswerQuestionActivity presenter = context.listener;
                if (presenter == null) return;
                boolean correct = context.content.isCorrect();
                // A missing question count throws here, before showExplain is called.
                Objects.requireNonNull(context.content.getCountQuestion());
                presenter.showExplain(
                        correct,
                        context.explainMain,
                        context.explainKana,
                        context.explainRomaji,
                        context.explainText,
                        context.audioUrl
                );
                break;
            }
            default:
                // This replay ignores the hint state and always uses normal speed.
                if (context.audioUrl.isEmpty()) return;
                HeyJapanHelper.playAudio(context.audioUrl, context.clickListener, context.lessonEventTask);
        }
    }
}
