/*
 * Draws divider lines, plays answer audio, and reveals or explains answers for several answer
 * fragments through one callback object. The constructor's type picks which fragment class the
 * target is cast to in each of the three callback methods. Each method has its own set of type
 * cases plus a default branch for every other value, so a type that does not match the target's
 * real class throws ClassCastException. onRangeChanged rebuilds a column of thin lines,
 * onIndexSelected plays one answer's audio, and execute resets state, swaps buttons or splits
 * explanation text for the listener.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.IntPairListener;
import app.util2.ColorCompat;
import app.telveno.OpenFragment;

public final class AnswerCallbacks implements IntPairListener, IndexListener, ActionCallback {
    /**
     * Selects the branch in every callback method; it is final, so one instance always serves one
     * fragment kind.
     */
    public final int type;
    /**
     * Fragment the callbacks act on, held as OpenFragment and cast to the concrete class that type
     * selects.
     */
    public final OpenFragment target;

    public AnswerCallbacks(OpenFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Rebuilds the target's line container with iconSize01 full-width horizontal lines, each 1 dp
     * high with 8 dp side margins and iconMargin04 pixels above it. For example, iconSize01 = 3
     * and iconMargin04 = 40 gives three lines, each 40 px below the one before.
     */
    @Override
    public void onRangeChanged(int iconSize01, int iconMargin04) {
        switch (this.type) {
            case 0: {
                QuestionReadAnswerFragmentAnswer fragment = (QuestionReadAnswerFragmentAnswer) this.target;
                // A count of zero or less skips the whole rebuild, including the clearing, so the
                // old lines stay in place; a fragment without a context is left untouched as well.
                if (iconSize01 > 0) {
                    if (fragment.getContext() != null) {
                        // The int cast truncates the float from dpToPx, so a fractional pixel size
                        // is rounded down.
                        int lineHeight = (int) HeyJapanHelper.dpToPx(fragment.getContext(), 1.0F);
                        HeyJapanHelper.dpToPx(fragment.getContext(), 5.0F);
                        int sideMargin = (int) HeyJapanHelper.dpToPx(fragment.getContext(), 8.0F);
                        // Old lines are removed first so that repeated range updates replace the
                        // column instead of adding to it.
                        fragment.layout_line.removeAllViews();
                        for (int index = 0; index < iconSize01; ++index) {
                            View line = new View(fragment.getContext());
                            // Width -1 is LayoutParams.MATCH_PARENT, so each line spans the
                            // container less its side margins.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, lineHeight);
                            params.setMargins(sideMargin, iconMargin04, sideMargin, 0);
                            line.setLayoutParams(params);
                            // Cases 0 and 1 use the fragment's own colorGray field, while the
                            // later cases choose the color from the theme setting.
                            line.setBackgroundColor(fragment.colorGray);
                            fragment.layout_line.addView(line);
                        }
                    }
                }
                break;
            }
            case 1: {
                // Same drawing as case 0, but the fragment's activity field serves as both the
                // context and the null check.
                ReadMeanMergeSentenceFragmentAnswer fragment = (ReadMeanMergeSentenceFragmentAnswer) this.target;
                if (iconSize01 > 0) {
                    if (fragment.activity != null) {
                        int lineHeight = (int) HeyJapanHelper.dpToPx(fragment.activity, 1.0F);
                        HeyJapanHelper.dpToPx(fragment.activity, 5.0F);
                        int sideMargin = (int) HeyJapanHelper.dpToPx(fragment.activity, 8.0F);
                        fragment.layout_line.removeAllViews();
                        for (int index = 0; index < iconSize01; ++index) {
                            View line = new View(fragment.activity);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, lineHeight);
                            params.setMargins(sideMargin, iconMargin04, sideMargin, 0);
                            line.setLayoutParams(params);
                            line.setBackgroundColor(fragment.colorGray);
                            fragment.layout_line.addView(line);
                        }
                    }
                }
                break;
            }
            case 2: {
                AnswerQuestionFragment3 fragment = (AnswerQuestionFragment3) this.target;
                if (iconSize01 > 0) {
                    if (fragment.getContext() != null) {
                        int lineHeight = (int) HeyJapanHelper.dpToPx(fragment.getContext(), 1.0F);
                        int sideMargin = (int) HeyJapanHelper.dpToPx(fragment.getContext(), 8.0F);
                        fragment.binding.listLayout.removeAllViews();
                        for (int index = 0; index < iconSize01; ++index) {
                            View line = new View(fragment.getContext());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, lineHeight);
                            params.setMargins(sideMargin, iconMargin04, sideMargin, 0);
                            line.setLayoutParams(params);
                            // Theme value 0 selects the first resource id and any other theme
                            // value the second; ColorCompat resolves it against the fragment's
                            // context.
                            line.setBackgroundColor(ColorCompat.getColor(fragment.getContext(), (AppPreferences.getInstance().getThemeValue() == 0) ? 2131099722 : 2131099731));
                            fragment.binding.listLayout.addView(line);
                        }
                    }
                }
                break;
            }
            // case 6 (GamificationFragment, in no file) moved to com.belmevex.heyjapan.fragment.answer.GamificationLineCallback
            // (nothing creates it).
            case 7: {
                // Here the container is binding.linearRoot, cast to LinearLayout for both removing
                // and adding the lines.
                AnswerFragment fragment = (AnswerFragment) this.target;
                if (iconSize01 > 0) {
                    if (fragment.activity != null) {
                        int lineHeight = (int) HeyJapanHelper.dpToPx(fragment.activity, 1.0F);
                        int sideMargin = (int) HeyJapanHelper.dpToPx(fragment.activity, 8.0F);
                        ((LinearLayout) fragment.binding.linearRoot).removeAllViews();
                        for (int index = 0; index < iconSize01; ++index) {
                            View line = new View(fragment.activity);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, lineHeight);
                            params.setMargins(sideMargin, iconMargin04, sideMargin, 0);
                            line.setLayoutParams(params);
                            // When the context is gone the line is still added, just without a
                            // background color.
                            if (fragment.getContext() != null) {
                                line.setBackgroundColor(ColorCompat.getColor(fragment.getContext(), (AppPreferences.getInstance().getThemeValue() == 0) ? 2131099722 : 2131099731));
                            }
                            ((LinearLayout) fragment.binding.linearRoot).addView(line);
                        }
                    }
                }
                break;
            }
            case 10: {
                AnswerFragment2 fragment = (AnswerFragment2) this.target;
                if (iconSize01 > 0) {
                    if (fragment.activity != null) {
                        int lineHeight = (int) HeyJapanHelper.dpToPx(fragment.activity, 1.0F);
                        int sideMargin = (int) HeyJapanHelper.dpToPx(fragment.activity, 8.0F);
                        fragment.binding.listLayout.removeAllViews();
                        for (int index = 0; index < iconSize01; ++index) {
                            View line = new View(fragment.activity);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, lineHeight);
                            params.setMargins(sideMargin, iconMargin04, sideMargin, 0);
                            line.setLayoutParams(params);
                            if (fragment.getContext() != null) {
                                line.setBackgroundColor(ColorCompat.getColor(fragment.getContext(), (AppPreferences.getInstance().getThemeValue() == 0) ? 2131099722 : 2131099731));
                            }
                            fragment.binding.listLayout.addView(line);
                        }
                    }
                }
                break;
            }
            case 12: {
                // The binding's root view is the container here, cast to LinearLayout.
                AnswerFragment4 fragment = (AnswerFragment4) this.target;
                if (iconSize01 > 0) {
                    if (fragment.getContext() != null) {
                        int lineHeight = (int) HeyJapanHelper.dpToPx(fragment.getContext(), 1.0F);
                        int sideMargin = (int) HeyJapanHelper.dpToPx(fragment.getContext(), 8.0F);
                        ((LinearLayout) fragment.binding.root).removeAllViews();
                        for (int index = 0; index < iconSize01; ++index) {
                            View line = new View(fragment.getContext());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, lineHeight);
                            params.setMargins(sideMargin, iconMargin04, sideMargin, 0);
                            line.setLayoutParams(params);
                            line.setBackgroundColor(ColorCompat.getColor(fragment.getContext(), (AppPreferences.getInstance().getThemeValue() == 0) ? 2131099722 : 2131099731));
                            ((LinearLayout) fragment.binding.root).addView(line);
                        }
                    }
                }
                break;
            }
            // Every type not listed above, such as 3, 4 or 5, lands here and casts the target to
            // AnswerWordFragment.
            default: {
                AnswerWordFragment fragment = (AnswerWordFragment) this.target;
                if (iconSize01 > 0) {
                    if (fragment.getContext() != null) {
                        int lineHeight = (int) HeyJapanHelper.dpToPx(fragment.getContext(), 1.0F);
                        HeyJapanHelper.dpToPx(fragment.getContext(), 5.0F);
                        int sideMargin = (int) HeyJapanHelper.dpToPx(fragment.getContext(), 8.0F);
                        fragment.binding.linesLayout.removeAllViews();
                        for (int index = 0; index < iconSize01; ++index) {
                            View line = new View(fragment.getContext());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, lineHeight);
                            params.setMargins(sideMargin, iconMargin04, sideMargin, 0);
                            line.setLayoutParams(params);
                            line.setBackgroundColor(ColorCompat.getColor(fragment.getContext(), (AppPreferences.getInstance().getThemeValue() == 0) ? 2131099722 : 2131099731));
                            fragment.binding.linesLayout.addView(line);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Plays the audio of the answer at index, if it exists. The stored answer string is passed
     * through PracticeHelpers.resolveLocalizedText with the fragment's context and an id, and
     * playback starts only when the result is non-empty.
     */
    @Override
    public void onIndexSelected(int index) {
        switch (this.type) {
            case 3: {
                AnswerQuestionFragment4 fragment = (AnswerQuestionFragment4) this.target;
                String audioPath = "";
                // An index at or past the answer count leaves audioPath empty, so nothing is
                // played and the list is not read past its end.
                if (fragment.audioAnswerCount > index) {
                    audioPath = PracticeHelpers.resolveLocalizedText(fragment.getContext(), fragment.questionId, (String) fragment.audioAnswers.get(index));
                }
                if (!audioPath.isEmpty()) {
                    HeyJapanHelper.playAudio(audioPath, null, null);
                }
                break;
            }
            case 9: {
                // Same as case 3, but lessonId is passed instead of questionId.
                QuestionFragment2 fragment = (QuestionFragment2) this.target;
                String audioPath = "";
                if (fragment.audioAnswerCount > index) {
                    audioPath = PracticeHelpers.resolveLocalizedText(fragment.getContext(), fragment.lessonId, (String) fragment.audioAnswers.get(index));
                }
                if (!audioPath.isEmpty()) {
                    HeyJapanHelper.playAudio(audioPath, null, null);
                }
                break;
            }
            default: {
                QuestionAnswerFragment question = (QuestionAnswerFragment) this.target;
                String audioPath = "";
                // The default target keeps its answer count in audioCount rather than
                // audioAnswerCount.
                if (question.audioCount > index) {
                    audioPath = PracticeHelpers.resolveLocalizedText(question.getContext(), question.lessonId, (String) question.audioAnswers.get(index));
                }
                if (!audioPath.isEmpty()) {
                    HeyJapanHelper.playAudio(audioPath, null, null);
                }
            }
        }
    }

    /**
     * Cases 4, 5 and the default reset a position field to -1 and swap the visible buttons only
     * once. Case 8 splits the explanation into its sections and hands them to the listener.
     */
    @Override
    public final void execute() {
        switch (this.type) {
            case 4: {
                QuestionAnswerFragment2 question2 = (QuestionAnswerFragment2) this.target;
                // The reset runs on every call, while the button swap below runs only the first
                // time, guarded by showHint.
                question2.animationFrame = -1;
                if (!question2.showHint) {
                    question2.showHint = true;
                    ((TextButton) question2.binding.label).setVisibility(View.GONE);
                    ((RelativeButton) question2.binding.extraView).setVisibility(View.VISIBLE);
                }
                break;
            }
            case 5: {
                AnswerState explain = (AnswerState) this.target;
                // answered guards the one-time swap from checkButton to firstButton.
                explain.imageIndex = -1;
                if (!explain.answered) {
                    explain.answered = true;
                    explain.binding.checkButton.setVisibility(View.GONE);
                    explain.binding.firstButton.setVisibility(View.VISIBLE);
                }
                // Clearing showHint right after makes the left button appear and animate once per
                // time the flag is set. Without an activity the animation cannot be loaded, so the
                // button is left as it was.
                if (explain.showHint && explain.activity != null) {
                    explain.binding.leftButton.setVisibility(View.VISIBLE);
                    explain.binding.leftButton.startAnimation(AnimationUtils.loadAnimation(explain.activity, 2130772060));
                    explain.showHint = false;
                }
                break;
            }
            case 8: {
                AnswerQuestionFragment2 fragment = (AnswerQuestionFragment2) this.target;
                // Nothing is shown until a choice has been made, with -1 meaning no selection.
                if (fragment.selectedChoice != -1) {
                    String grammar = "";
                    String id = "";
                    String note = "";
                    // A null or empty explanation becomes an empty string, so showExplain only
                    // ever receives non-null text here.
                    String explanation = fragment.content.getExplain();
                    // Pull the {{...}}, [[...]] and ((...)) sections out of the explanation
                    if (explanation == null || explanation.isEmpty()) {
                        explanation = "";
                    } else {
                        // The id section is cut out of the text first, so the grammar and note
                        // searches below run on the shortened explanation; the extracted piece has
                        // its braces stripped to give id.
                        if (explanation.contains("{{") && explanation.contains("}}")) {
                            int posNewId = explanation.indexOf("{{");
                            String str = PracticeHelpers.substringBetween(2, posNewId, explanation, "}}");
                            id = str.replace("{{", "").replace("}}", "");
                            explanation = explanation.replace(str, "");
                        }

                        if (explanation.contains("[[") && explanation.contains("]]")) {
                            // Move to a later closing "]]", looking at most 10 further occurrences
                            int closingIndex = explanation.indexOf("]]");
                            // step caps the forward moves at 10, so at most the 11th "]]" can be
                            // reached.
                            int step = 0;
                            while (step < 10) {
                                if (explanation.indexOf("]]", closingIndex + 1) == -1)
                                    break;
                                closingIndex = explanation.indexOf("]]", closingIndex + 1);
                                step++;
                            }
                            // Traced with explanation "[[a]]b]]": the first "]]" is at 3, the loop
                            // moves to 6 and stops, str is "[[a]]b]]", grammar becomes "ab" and
                            // the explanation becomes empty.
                            int posNewId = explanation.indexOf("[[");
                            String str = explanation.substring(posNewId, closingIndex + 2);
                            grammar = str.replace("[[", "").replace("]]", "");
                            explanation = explanation.replace(str, "");
                        }

                        // The (( )) note section is handled the same way as the id.
                        if (explanation.contains("((") && explanation.contains("))")) {
                            int posNewId = explanation.indexOf("((");
                            String str = PracticeHelpers.substringBetween(2, posNewId, explanation, "))");
                            note = str.replace("((", "").replace("))", "");
                            explanation = explanation.replace(str, "");
                        }
                    }
                    if (fragment.listener != null) {
                        // The last argument is a literal empty string here, whereas AnswerRunnable
                        // passes the question audio.
                        fragment.listener.showExplain(fragment.content.isCorrect(), id, grammar, note, explanation, "");
                    }
                }
                break;
            }
            default: {
                AnswerSentenceFragment sentence = (AnswerSentenceFragment) this.target;
                // The currentIndex reset and the one-time swap from textButton to relativeButton
                // follow the same pattern as case 4, guarded here by isCycling.
                sentence.currentIndex = -1;
                if (!sentence.isCycling) {
                    sentence.isCycling = true;
                    sentence.binding.textButton.setVisibility(View.GONE);
                    sentence.binding.relativeButton.setVisibility(View.VISIBLE);
                }
                // View.post queues the RunnableDispatcher on the main thread, so it runs after
                // this method has returned.
                sentence.binding.scrollView.post(new RunnableDispatcher(this, 16));
                break;
            }
        }
    }
}
