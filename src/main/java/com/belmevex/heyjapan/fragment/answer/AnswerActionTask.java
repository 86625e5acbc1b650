/*
 * Runs one of several answer-screen actions for an AnswerQuestionFragment4, chosen by the action
 * code fixed at construction. Codes 0 and 1 move the controller's hintState, 2 and 3 play the
 * question audio, and any other code splits the content's explain text into marked parts and hands
 * them to the controller's listener. Each call reads and writes the controller's fields directly,
 * so those fields must be set before it runs.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

import app.callbacks3.ActionCallback;

public final class AnswerActionTask implements ActionCallback {
  public final int action;
  public final AnswerQuestionFragment4 controller;

  public AnswerActionTask(final AnswerQuestionFragment4 controller, int action) {
    this.action = action;
    this.controller = controller;
  }

  @Override
  public final void execute() {
    switch (action) {
      case 0:
      {
        // Acts only from the reset value -1, so repeated calls do nothing until action 1 sets
        // hintState back to -1.
        if (this.controller.hintState == -1) {
          this.controller.hintState = 1;
          this.controller.cycleHintIcon();
        }
        break;
      }
      case 1:
      {
        this.controller.hintState = -1;
        // Posting queues the runnable on the view's message queue, so it runs after the current
        // layout pass rather than inline.
        this.controller.binding.scrollView.post(new ScrollToBottomRunnable(this.controller, 1));
        break;
      }
      case 2:
      {
        // questionAudioUrl must be non-null; an empty URL plays nothing.
        if (!this.controller.questionAudioUrl.isEmpty()) {
          HeyJapanHelper.playAudio(this.controller.questionAudioUrl, this.controller.hintClickListener, this.controller.audioClickListener);
        }
        break;
      }
      case 3:
      {
        if (!this.controller.questionAudioUrl.isEmpty()) {
          HeyJapanHelper.playAudio(this.controller.questionAudioUrl, this.controller.hintClickListener, this.controller.audioClickListener);
        }
        break;
      }
      default:
      {
        final AnswerQuestionFragment4 q = this.controller;
        // No explanation is shown until a choice has been made; -1 means none.
        if (q.selectedChoice != -1) {
          String explain = q.content.getExplain();
          String target = "";
          String extra = "";
          String pron = "";
          String note = "";
          if (explain != null && !explain.isEmpty()) {
            if (explain.contains("{{") && explain.contains("}}")) {
              int idx = explain.indexOf("{{");
              target = PracticeHelpers.substringBetween(2, idx, explain, "}}");
              pron = target.replace("{{", "").replace("}}", "");
              // replace drops every copy of the exact marked segment, and the later marker
              // searches run on this shortened text.
              explain = explain.replace(target, "");
            }

            if (explain.contains("[[") && explain.contains("]]")) {
              // extend to a later "]]", looking at most ten markers ahead
              int pos = explain.indexOf("]]");
              for (int i = 10; i > 0; i--) {
                if (explain.indexOf("]]", pos + 1) != -1) {
                  pos = explain.indexOf("]]", pos + 1);
                } else {
                  break;
                }
              }
              // Example: for "a[[b]]c[[d]]e", pos ends at the last "]]", target is "[[b]]c[[d]]",
              // extra becomes "bcd" and explain becomes "ae".
              target = explain.substring(explain.indexOf("[["), pos + 2);
              extra = target.replace("[[", "").replace("]]", "");
              explain = explain.replace(target, "");
            }

            if (explain.contains("((") && explain.contains("))")) {
              int idx = explain.indexOf("((");
              target = PracticeHelpers.substringBetween(2, idx, explain, "))");
              note = target.replace("((", "").replace("))", "");
              explain = explain.replace(target, "");
            }
          } else {
            explain = "";
          }

          if (q.listener != null) {
            boolean correct = q.content.isCorrect();
            String audio = q.answerAudioUrl;
            q.listener.showExplain(correct, pron, extra, note, explain, audio);
          }
        }
        break;
      }
    }
  }
}
