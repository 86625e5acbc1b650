/*
 * Runs one of five actions on an AnswerSentenceFragment, picked by actionType when the callback
 * fires. Action 0 plays the sentence audio at the current speed, 1 switches between slow and
 * normal speed and replays, and 2 plays at normal speed. Action 3 opens the explanation for the
 * question, and any other value starts the image cycle. Playback always receives the owner's
 * clickAction and cycleTask as its callbacks.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.callbacks3.ActionCallback;

public final class ClickActionRunnable implements ActionCallback {
   public final int actionType;
   public final AnswerSentenceFragment owner;

   public ClickActionRunnable(AnswerSentenceFragment owner, int actionType) {
      this.actionType = actionType;
      this.owner = owner;
   }

   @Override
   public final void execute() {
      switch (this.actionType) {
         case 0: {
            AnswerSentenceFragment owner = this.owner;
            AnswerCallbacks cycleTask = owner.cycleTask;
            ClickActionRunnable clickAction = owner.clickAction;
            String audioPath = owner.audioPath;
            // Plays only with a non-empty path and audio lessons enabled; isLoaded selects slow
            // playback, false means normal speed.
            if (audioPath != null && !audioPath.isEmpty() && AppPreferences.getInstanceOrCreate(owner.activity).isAudioLesson()) {
               if (owner.isLoaded) {
                  HeyJapanHelper.playAudioSlow(owner.audioPath, clickAction, cycleTask);
               } else {
                  HeyJapanHelper.playAudio(owner.audioPath, clickAction, cycleTask);
               }
            }
            return;
         }
         case 1: {
            AnswerSentenceFragment owner = this.owner;
            boolean wasLoaded = owner.isLoaded;
            AnswerCallbacks cycleTask = owner.cycleTask;
            ClickActionRunnable clickAction = owner.clickAction;
            // Flips the speed flag and shows only the matching label (0 is VISIBLE, 8 is GONE),
            // then replays at the new speed even when audio lessons are off. Setting currentIndex
            // to -1 lets the image cycle start again.
            owner.isLoaded = !wasLoaded;
            owner.binding.labelSlowSpeed.setVisibility(!wasLoaded ? 0 : 8);
            owner.binding.labelNormalSpeed.setVisibility(wasLoaded ? 0 : 8);
            String audioPath = owner.audioPath;
            if (audioPath != null && !audioPath.isEmpty()) {
               owner.currentIndex = -1;
               if (!wasLoaded) {
                  HeyJapanHelper.playAudioSlow(owner.audioPath, clickAction, cycleTask);
               } else {
                  HeyJapanHelper.playAudio(owner.audioPath, clickAction, cycleTask);
               }
            }
            return;
         }
         case 2: {
            AnswerSentenceFragment owner = this.owner;
            // Always normal speed, and gated on the audio-lesson preference like action 0.
            if (!owner.audioPath.isEmpty() && AppPreferences.getInstanceOrCreate(owner.activity).isAudioLesson()) {
               HeyJapanHelper.playAudio(owner.audioPath, owner.clickAction, owner.cycleTask);
            }
            return;
         }
         case 3: {
            AnswerSentenceFragment owner = this.owner;
            AnswerQuestionActivity callback = owner.listener;
            if (callback != null) {
               boolean correct = owner.content.isCorrect();
               String textQuestion = owner.textQuestion;
               String kanaQuestion = owner.kanaQuestion;
               String romajiQuestion = owner.romajiQuestion;
               String meanQuestion = owner.meanQuestion;
               String audioPath = owner.audioPath;
               // The call throws NullPointerException when getCountQuestion returns null, so
               // showExplain is reached only when a count is present.
               owner.content.getCountQuestion().getClass();
               callback.showExplain(correct, textQuestion, kanaQuestion, romajiQuestion, meanQuestion, audioPath);
            }
            return;
         }
         default: {
            AnswerSentenceFragment owner = this.owner;
            // Starts the image cycle only when it is idle (-1), so repeated triggers do not start
            // a second cycle.
            if (owner.currentIndex == -1) {
               owner.currentIndex = 1;
               owner.cycleImageResource();
            }
            return;
         }
      }
   }
}
