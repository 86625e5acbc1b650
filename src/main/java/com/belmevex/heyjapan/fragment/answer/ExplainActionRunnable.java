/*
 * Runs one of five actions on an AnswerFragment7, picked by actionType. Action 0 starts the icon
 * animation when idle, and 1 marks it idle and scrolls to the bottom. Action 2 plays the audio at
 * the current speed, where animating means slow, and 3 switches between slow and normal speed and
 * replays. Any other value splits the marked explanation text and opens the explanation.
 * firstListener and secondListener are handed to every playback as its callbacks.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

import app.callbacks3.ActionCallback;

public final class ExplainActionRunnable implements ActionCallback {
   public final int actionType;
   public final AnswerFragment7 owner;

   public ExplainActionRunnable(AnswerFragment7 owner, int actionType) {
      this.actionType = actionType;
      this.owner = owner;
   }

   @Override
   public final void execute() {
      switch (this.actionType) {
         case 0: {
            AnswerFragment7 owner = this.owner;
            // An animationFrame of -1 means idle; setting it to 1 before animateIcons keeps a
            // second trigger from starting another run.
            if (owner.animationFrame == -1) {
               owner.animationFrame = 1;
               owner.animateIcons();
            }
            return;
         }
         case 1: {
            AnswerFragment7 owner = this.owner;
            owner.animationFrame = -1;
            // Posting defers the scroll to a later message on the view's thread instead of running
            // it inside this callback.
            owner.binding.scrollView.post(new ScrollToBottomRunnable(owner, 3));
            return;
         }
         case 2: {
            AnswerFragment7 owner = this.owner;
            ExplainActionRunnable secondListener = owner.secondListener;
            ExplainActionRunnable firstListener = owner.firstListener;
            String audioPath = owner.audioPath;
            if (audioPath != null && !audioPath.isEmpty()) {
               if (owner.animating) {
                  HeyJapanHelper.playAudioSlow(owner.audioPath, firstListener, secondListener);
               } else {
                  HeyJapanHelper.playAudio(owner.audioPath, firstListener, secondListener);
               }
            }
            return;
         }
         case 3: {
            AnswerFragment7 owner = this.owner;
            boolean wasAnimating = owner.animating;
            ExplainActionRunnable secondListener = owner.secondListener;
            ExplainActionRunnable firstListener = owner.firstListener;
            owner.animating = !wasAnimating;
            // Shows only the button matching the new speed (0 is VISIBLE, 8 is GONE) and resets
            // the animation to idle before replaying at that speed.
            owner.binding.thirdButton.setVisibility(!wasAnimating ? 0 : 8);
            owner.binding.secondButton.setVisibility(wasAnimating ? 0 : 8);
            String audioPath = owner.audioPath;
            if (audioPath != null && !audioPath.isEmpty()) {
               owner.animationFrame = -1;
               if (!wasAnimating) {
                  HeyJapanHelper.playAudioSlow(owner.audioPath, firstListener, secondListener);
               } else {
                  HeyJapanHelper.playAudio(owner.audioPath, firstListener, secondListener);
               }
            }
            return;
         }
         default: {
            AnswerFragment7 owner = this.owner;
            // Does nothing until an answer has been chosen.
            if (owner.selectedIndex != -1) {
               String explainText = owner.content.getExplain();
               String romajiPart;
               String textPart;
               String kanaPart;
               if (explainText != null && !explainText.isEmpty()) {
                  // {{...}} holds the question text
                  if (explainText.contains("{{") && explainText.contains("}}")) {
                     // The marked span keeps its braces; stripping them gives textPart, and
                     // cutting the span from explainText keeps it out of the later searches and
                     // out of the text passed on.
                     String marked = PracticeHelpers.substringBetween(2, explainText.indexOf("{{"), explainText,
                           "}}");
                     textPart = marked.replace("{{", "").replace("}}", "");
                     explainText = explainText.replace(marked, "");
                  } else {
                     textPart = "";
                  }

                  // [[...]] holds the kana; it runs up to the last closing bracket
                  if (explainText.contains("[[") && explainText.contains("]]")) {
                     // Follows up to ten further "]]" occurrences, each search starting one
                     // character past the last. For "[[a]]b]]", the matches are found at 3 and
                     // then 6, the next search fails, closeIndex is 6, and kanaPart becomes "ab".
                     int closeIndex = explainText.indexOf("]]");
                     for (int tries = 10; tries > 0; tries--) {
                        int from = closeIndex + 1;
                        if (explainText.indexOf("]]", from) == -1) {
                           break;
                        }
                        closeIndex = explainText.indexOf("]]", from);
                     }

                     // The end index closeIndex + 2 takes in both characters of the last closing
                     // pair.
                     String marked = explainText.substring(explainText.indexOf("[["), closeIndex + 2);
                     kanaPart = marked.replace("[[", "").replace("]]", "");
                     explainText = explainText.replace(marked, "");
                  } else {
                     kanaPart = "";
                  }

                  // ((...)) holds the romaji
                  if (explainText.contains("((") && explainText.contains("))")) {
                     String marked = PracticeHelpers.substringBetween(2, explainText.indexOf("(("), explainText,
                           "))");
                     romajiPart = marked.replace("((", "").replace("))", "");
                     explainText = explainText.replace(marked, "");
                  } else {
                     romajiPart = "";
                  }
               } else {
                  // An empty or missing explanation sends all four text parts as empty strings.
                  textPart = "";
                  kanaPart = "";
                  romajiPart = "";
                  explainText = "";
               }

               AnswerQuestionActivity callback = owner.listener;
               if (callback != null) {
                  boolean correct = owner.content.isCorrect();
                  String audioPath = owner.audioPath;
                  owner.content.getCountQuestion().getClass();
                  // What is left of explainText after all three marked spans are removed goes in
                  // the slot that ClickActionRunnable fills with meanQuestion. As with that class,
                  // getClass throws NullPointerException here when there is no count question.
                  callback.showExplain(correct, textPart, kanaPart, romajiPart, explainText, audioPath);
               }
            }
            return;
         }
      }
   }
}
