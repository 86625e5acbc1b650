/*
 * Bridges playback events back to a QuestionAnswerFragment2: code 0 starts the fragment's frame
 * animation if it is idle, and any other code replays the fragment's audio, slowly while the hint
 * is shown, passing the fragment's own clickListener and lessonEventTask on to the helper.
 */
package com.belmevex.heyjapan.fragment.answer;

import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

public final class ActionTask implements ActionCallback {

    public final int actionName;
    public final QuestionAnswerFragment2 weakRef;

    public ActionTask(QuestionAnswerFragment2 fragment, int actionName) {
        this.actionName = actionName;
        weakRef = fragment;
    }

    @Override
    public void execute() {
        QuestionAnswerFragment2 context = weakRef;
        switch (actionName) {
            case 0:
                // -1 marks the animation as idle, and setting the frame to 0 before starting it
                // keeps a repeat call from starting a second animation.
                if (context.animationFrame == -1) {
                    context.animationFrame = 0;
                    context.startFrameAnimation();
                }
                break;
            default:
                String audioUrl = context.audioUrl;
                AnswerCallbacks callbacks = context.lessonEventTask;
                ActionTask clickListener = context.clickListener;
                if (audioUrl != null && !audioUrl.isEmpty()) {
                    if (context.hintShown)
                        HeyJapanHelper.playAudioSlow(context.audioUrl, clickListener, callbacks);
                    else
                        HeyJapanHelper.playAudio(context.audioUrl, clickListener, callbacks);
                }
                break;
        }
    }
}
