/*
 * Handles answer taps and the check action for a WordPhoneticQuestionView. onIndexSelected keeps
 * one highlighted row, enables the check button on the first pick, and plays the clip for the
 * chosen answer. execute checks the pick against the content's answer key. It also splits the
 * explanation text into bracketed sections and reports the result to the hosting activity. Both
 * methods read and write the view's public fields directly, so selectedIndex is the only state
 * shared between them.
 */
package com.belmevex.heyjapan.fragment.question;

import app.callbacks3.ActionCallback;
import app.callbacks3.ChatEventListener;
import app.callbacks3.IndexListener;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;

public final class AnswerSelectionController implements ActionCallback, IndexListener {
    public final WordPhoneticQuestionView answerController;

    public AnswerSelectionController(WordPhoneticQuestionView questionView) {
        this.answerController = questionView;
    }

    @Override
    public void onIndexSelected(int index) {
        // Tapping the row that is already selected does nothing, so it triggers neither restyling
        // nor audio.
        if (index != this.answerController.selectedIndex) {
            // A value of -1 means nothing was picked yet, so the first pick styles firstView as an
            // active button instead of deselecting a row. A theme colour of 0 counts as unset and
            // falls back to the background20 resource; both cases use 20f corners.
            if(this.answerController.selectedIndex == -1) {
                int backgroundColor = AppTheme.getInstance().getColorByKey("color_question_check");
                if(backgroundColor != 0) {
                    ((TextButton) this.answerController.binding.firstView).setBackground(DrawableHelper.rectangleAtt(this.answerController.getContext(), backgroundColor, 20f));
                } else {
                    PracticeHelpers.applyButtonBackground(R.color.background20, this.answerController.getContext(),
                            20f, (TextButton) this.answerController.binding.firstView);
                }
            }
            else {
                // The old row is cleared before the new one is marked, so the adapter never shows
                // two selected answers.
                this.answerController.adapter.deselectAnswer(this.answerController.selectedIndex);
            }

            this.answerController.adapter.selectAnswer(index);
            this.answerController.selectedIndex = index;

            // Only indexes below audioCount have a clip; any other index yields an empty path.
            // That empty path, like the audio-lesson setting being off, suppresses playback, and
            // no start or end callbacks are passed.
            String s = this.answerController.audioCount > index ? PracticeHelpers.resolveLocalizedText(
                    this.answerController.getContext(),
                    this.answerController.audioFolder,
                    (String) this.answerController.audioAnswers.get(index)
            ) : "";
            if(!s.isEmpty() && AppPreferences.getInstance().isAudioLesson()) HeyJapanHelper.playAudio(s, null, null);
        }
    }

    @Override
    public void execute() {
        Content content = this.answerController.content;
        // Checking before any answer is chosen is ignored. Later, selectedIndex is sent to the
        // activity as zero-based text, and the activity must implement ChatEventListener or the
        // final cast throws.
        if(this.answerController.selectedIndex == -1) return;
        // The key is stored as one-based text. For example, selectedIndex 2 matches only a first
        // entry of "3". A null or empty key list, or a null first entry, counts as wrong instead
        // of failing.
        boolean isAnswerCorrect = content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty() && content.getCorectAnswer().get(0) != null && (this.answerController.selectedIndex + 1 + "").equals(content.getCorectAnswer().get(0));
        String contentExplainMd;
        String contentExplainEn;
        String contentExplainVi;
        String contentExplainCompat;

        String contentExplain = content.getExplain();
        // The explanation may hold sections wrapped in {{ }}, [[ ]] and (( )). Each section found
        // is cut out and loses its markers, and whatever text is left becomes
        // contentExplainCompat.
        if(contentExplain != null && !contentExplain.isEmpty()) {
            // The index is taken before the contains checks. A -1 from an absent marker is never
            // used, because the branch that would use it is skipped.
            int startIndex = contentExplain.indexOf("{{");
            if(contentExplain.contains("{{") && contentExplain.contains("}}")) {
                String mdString = PracticeHelpers.substringBetween(2, startIndex, contentExplain, "}}");
                contentExplainMd = mdString.replace("{{", "").replace("}}", "");
                // Removing the extracted piece keeps it out of the later searches. The [[ and ((
                // sections are looked for in the already shortened text, so the order of these
                // three steps matters.
                contentExplain = contentExplain.replace(mdString, "");
            } else {
                contentExplainMd = "";
            }

            int englishStartIndex = contentExplain.indexOf("[[");
            if(contentExplain.contains("[[") && contentExplain.contains("]]")) {
                String enString = PracticeHelpers.substringBetween(2, englishStartIndex, contentExplain, "]]");
                contentExplainEn = enString.replace("[[", "").replace("]]", "");
                contentExplain = contentExplain.replace(enString, "");
            } else {
                contentExplainEn = "";
            }

            int vietnameseStartIndex = contentExplain.indexOf("((");
            if(contentExplain.contains("((") && contentExplain.contains("))")) {
                String viString = PracticeHelpers.substringBetween(2, vietnameseStartIndex, contentExplain, "))");
                contentExplainVi = viString.replace("((", "").replace("))", "");
                contentExplain = contentExplain.replace(viString, "");
            } else {
                contentExplainVi = "";
            }

            contentExplainCompat = contentExplain;
        }
        else {
            // A null or empty explanation yields four empty strings, so the listener never
            // receives null text.
            contentExplainCompat = contentExplainEn = contentExplainVi = contentExplainMd ="";
        }

        ((ChatEventListener)this.answerController.activity).onMessageReceived(
                isAnswerCorrect,
                contentExplainMd,
                contentExplainEn,
                contentExplainVi,
                contentExplainCompat,
                this.answerController.audioUrl,
                false, content.getCountQuestion(),
                String.valueOf(this.answerController.selectedIndex));
    }
}
