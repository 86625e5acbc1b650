/*
 * ActionCallback bound to a SentenceQuestionView, with the action code fixed at construction
 * choosing what execute does. Codes 0 and 1 drive the icon cycle through owner.iconState, where -1
 * is the idle value. Codes 2 and 3 play the question audio. Any other code grades the chosen
 * option, splits the explanation text into marked popup parts, and passes the result to the host
 * activity, which must implement ChatEventListener or the cast fails.
 */
package com.belmevex.heyjapan.fragment.question;

import app.callbacks3.ActionCallback;
import app.callbacks3.ChatEventListener;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class QuestionActionTask3 implements ActionCallback {
    public final SentenceQuestionView owner;
    public final int action;

    public QuestionActionTask3(SentenceQuestionView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        switch (this.action) {
            case 0:
                // A cycle starts only from idle, so a repeated trigger while one is running does
                // not start a second one.
                if (owner.iconState == -1) {
                    owner.iconState = 1;
                    owner.cycleIcon();
                    return;
                }
                return;
            case 1:
                // Returns to idle and posts a ScrollDownTask of kind 1, which scrolls this
                // SentenceQuestionView's scroll view to the bottom on a later turn of the UI loop.
                owner.iconState = -1;
                owner.binding.scrollView.post(new ScrollDownTask(owner, 1));
                return;
            case 2:
                // Audio plays only when a path exists and the audio-lesson preference is on;
                // otherwise the action does nothing.
                if (!owner.questionAudioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                    HeyJapanHelper.playAudio(owner.questionAudioPath, owner.audioSuccessListener, owner.audioErrorListener);
                    return;
                }
                return;
            case 3:
                if (!owner.questionAudioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                    HeyJapanHelper.playAudio(owner.questionAudioPath, owner.audioSuccessListener, owner.audioErrorListener);
                    return;
                }
                return;
            default:
                final Content content = owner.content;
                // With no option chosen (-1), nothing is graded or sent.
                if (owner.currentIndex != -1) {
                    // Options are counted from 0 on screen but from 1 in the answer data, so
                    // currentIndex 2 is correct when the first stored answer is "3"; a null or
                    // empty answer list counts as wrong.
                    boolean correct = content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty()
                            && content.getCorectAnswer().get(0) != null
                            && String.valueOf(owner.currentIndex + 1).equals(content.getCorectAnswer().get(0));

                    String popupContent = "";
                    String popupTitle = "";
                    String popupNote = "";
                    String description = "";

                    String contentText = content.getExplain();

                    if (contentText != null && !contentText.isEmpty()) {
                        // The note marked with "{{" and "}}" is handled first: the chunk that
                        // substringBetween returns from the first "{{" is cut from the text, and
                        // its markers are stripped to give the note.
                        if (contentText.contains("{{") && contentText.contains("}}")) {
                            int start = contentText.indexOf("{{");
                            String popupChunk = PracticeHelpers.substringBetween(2, start, contentText, "}}");
                            contentText = contentText.replace(popupChunk, "");
                            popupChunk = popupChunk.replace("{{", "");
                            popupNote = popupChunk.replace("}}", "");
                        }
                        if (contentText.contains("[[") && contentText.contains("]]")) {
                            // Extend to the last "]]", looking at most 10 times
                            int start = contentText.indexOf("]]");
                            // The end moves to the last "]]", with at most 10 extra jumps. For
                            // "[[x]] and [[y]]" the chunk runs from the first "[[" to the final
                            // "]]", and after both markers are removed the description is "x and
                            // y".
                            for (int counterSafety = 10; counterSafety > 0 && contentText.indexOf("]]", start + 1) != -1; counterSafety--) {
                                start = contentText.indexOf("]]", start + 1);
                            }
                            String popupChunk = contentText.substring(contentText.indexOf("[["), start + 2);
                            contentText = contentText.replace(popupChunk, "");
                            popupChunk = popupChunk.replace("[[", "");
                            description = popupChunk.replace("]]", "");
                        }
                        // The title marked with "((" and "))" is taken last, after the note and
                        // the description have already been removed.
                        if (contentText.contains("((") && contentText.contains("))")) {
                            int start = contentText.indexOf("((");
                            String popupChunk = PracticeHelpers.substringBetween(2, start, contentText, "))");
                            contentText = contentText.replace(popupChunk, "");
                            popupChunk = popupChunk.replace("((", "");
                            popupTitle = popupChunk.replace("))", "");
                        }
                        // What is left after the marked chunks are removed becomes the popup body.
                        // With a null or empty explanation, all four strings stay empty.
                        popupContent = contentText;
                    }

                    ((ChatEventListener) owner.hostActivity).onMessageReceived(correct, popupNote, description, popupTitle, popupContent, owner.correctAudioText, false, content.getCountQuestion(), String.valueOf(owner.currentIndex));
                }
        }
    }
}
