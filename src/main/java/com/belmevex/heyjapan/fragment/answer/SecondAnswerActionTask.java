/*
 * Runs one of several answer-screen actions for an AnswerQuestionFragment5, chosen by the action
 * code fixed at construction. Codes 0 and 1 set hintStep, 2 and 3 play the audio at audioPath, and
 * any other code splits the explain text into pronunciation, extra and note parts for the
 * listener. All three marker pairs are cut out the same way, through substringBetween, and the
 * explanation is sent with the same audioPath.
 */
package com.belmevex.heyjapan.fragment.answer;

import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

import app.callbacks3.ActionCallback;

public final class SecondAnswerActionTask implements ActionCallback {
  public final int action;
  public final AnswerQuestionFragment5 controller;

  public SecondAnswerActionTask(final AnswerQuestionFragment5 controller, int action) {
    this.action = action;
    this.controller = controller;
  }

  @Override
  public final void execute() {
    switch (action) {
      case 0:
      {
        // Acts only from the reset value -1; action 1 returns hintStep to -1.
        if (this.controller.hintStep == -1) {
          this.controller.hintStep = 1;
          this.controller.cycleHintIcon();
        }
        break;
      }
      case 1:
      {
        this.controller.hintStep = -1;
        ((NestedScrollView) this.controller.binding.meaningText).post(new ScrollToBottomRunnable(this.controller, 9));
        break;
      }
      case 2:
      {
        // audioPath must be non-null; an empty path plays nothing.
        if (!this.controller.audioPath.isEmpty()) {
          HeyJapanHelper.playAudio(this.controller.audioPath, this.controller.firstClickListener, this.controller.secondClickListener);
        }
        break;
      }
      case 3:
      {
        if (!this.controller.audioPath.isEmpty()) {
          HeyJapanHelper.playAudio(this.controller.audioPath, this.controller.firstClickListener, this.controller.secondClickListener);
        }
        break;
      }
      default:
      {
        AnswerQuestionFragment5 q = this.controller;
        // chosenIndex -1 means no choice yet, so nothing is shown.
        if (q.chosenIndex != -1) {
          String explain = q.content.getExplain();
          String target = "";
          String extra = "";
          String pron = "";
          String note = "";
          if (explain != null && !explain.isEmpty()) {
            if (explain.contains("{{") && explain.contains("}}")) {
              int pos = explain.indexOf("{{");
              target = PracticeHelpers.substringBetween(2, pos, explain, "}}");
              pron = target.replace("{{", "").replace("}}", "");
              // Each marker's segment is removed from explain before the next search, so a marker
              // lying inside an earlier segment is dropped with it.
              explain = explain.replace(target, "");
            }

            if (explain.contains("[[") && explain.contains("]]")) {
              target = PracticeHelpers.substringBetween(2, explain.indexOf("[["), explain, "]]");
              extra = target.replace("[[", "").replace("]]", "");
              explain = explain.replace(target, "");
            }

            if (explain.contains("((") && explain.contains("))")) {
              target = PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
              note = target.replace("((", "").replace("))", "");
              explain = explain.replace(target, "");
            }
          } else {
            explain = "";
          }

          if (q.listener != null) {
            boolean correct = q.content.isCorrect();
            String audio = q.audioPath;
            q.listener.showExplain(correct, pron, extra, note, explain, audio);
          }
        }
        break;
      }
    }
  }
}
