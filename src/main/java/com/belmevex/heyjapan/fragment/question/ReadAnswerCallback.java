/*
 * Routes callbacks from the read-answer screen back into its QuestionReadAnswerFragment, working
 * on the fragment's answers array, selectedAnswers list and fl_answer container. In onNotify, mode
 * 1 copies a tapped answer word into the answer area and any other mode takes it out again.
 * execute resets the pending index and reveals the ignore button the first time. onRangeChanged
 * redraws the ruled lines in layout_line, and the mode fixed at construction matters only to
 * onNotify.
 */
package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.QuestionReadAnswerFragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.util.ArrayList;

import app.callbacks3.ActionCallback;
import app.callbacks3.IdTextListener;
import app.callbacks3.IntPairListener;
import app.furigana.WordItemView;

public final class ReadAnswerCallback implements IntPairListener, IdTextListener, ActionCallback {
    public final int mode;
    public final QuestionReadAnswerFragment fragment;

    public ReadAnswerCallback(QuestionReadAnswerFragment questionReadAnswerFragment, int i) {
        this.mode = i;
        this.fragment = questionReadAnswerFragment;
    }

    @Override // app.callbacks3.ActionCallback
    public final void execute() {
        QuestionReadAnswerFragment questionReadAnswerFragment = this.fragment;
        // The pending index is reset to -1 on every call, even when the ignore button is already
        // showing.
        questionReadAnswerFragment.pendingIndex = -1;
        // The ignoreShown flag makes setVisibility run only on the first call; 0 is View.VISIBLE.
        if (!questionReadAnswerFragment.ignoreShown) {
            questionReadAnswerFragment.ignoreShown = true;
            questionReadAnswerFragment.btn_ignore.setVisibility(0);
        }
    }

    @Override // app.callbacks3.IdTextListener
    public final void onNotify(int i, String str) {
        switch (this.mode) {
            case 1:
                QuestionReadAnswerFragment questionReadAnswerFragment2 = this.fragment;
                QuestionsActivity questionsActivity = questionReadAnswerFragment2.questionsActivity;
                // i indexes answers directly, and a null slot skips the whole branch, including
                // the audio.
                WordItemView answerView3 = questionReadAnswerFragment2.answers[i];
                if (answerView3 != null) {
                    // The source word button is hidden while its copy sits in the answer area; the
                    // removal branch shows it again.
                    answerView3.setHiddenButton(true);
                    // The copy takes word, kana and romaji from the source and keeps i as its id,
                    // which is how the removal branch finds it again; str is carried along and is
                    // also the value played as audio below.
                    WordItemView answerView4 = new WordItemView(questionReadAnswerFragment2.getContext(), questionReadAnswerFragment2.answers[i].getWord(), questionReadAnswerFragment2.answers[i].getKana(), questionReadAnswerFragment2.answers[i].getRomaji(), i, questionReadAnswerFragment2.mediaListener, true, false, str, AppPreferences.getInstanceOrCreate(questionsActivity).isScriptMode0145(), AppPreferences.getInstanceOrCreate(questionsActivity).isScriptMode0246(), AppPreferences.getInstanceOrCreate(questionsActivity).isScriptMode0356());
                    questionReadAnswerFragment2.selectedAnswers.add(answerView4);
                    questionReadAnswerFragment2.fl_answer.addView(answerView4);
                    QuestionReadAnswerFragment.updateAnswerState(questionReadAnswerFragment2);
                    // Audio plays only for a non-empty str with audio lessons enabled; the two
                    // nulls mean no start or end callbacks.
                    if (str != null && !str.isEmpty() && AppPreferences.getInstanceOrCreate(questionsActivity).isAudioLesson()) {
                        HeyJapanHelper.playAudio(str, null, null);
                        break;
                    }
                }
                break;
            default:
                QuestionReadAnswerFragment questionReadAnswerFragment = this.fragment;
                WordItemView answerView = questionReadAnswerFragment.answers[i];
                if (answerView != null) {
                    // Makes the source word button visible again before its copy is removed.
                    answerView.setHiddenButton(false);
                    ArrayList selectedAnswers = questionReadAnswerFragment.selectedAnswers;
                    int size = selectedAnswers.size();
                    // size is read before the loop, but the loop breaks right after the first
                    // removal, so the shrinking list is never read past its end and only the first
                    // selected view with id i is removed.
                    for (int i2 = 0; i2 < size; i2++) {
                        WordItemView answerView2 = (WordItemView) selectedAnswers.get(i2);
                        if (answerView2.getIdItem() == i) {
                            questionReadAnswerFragment.fl_answer.removeView(answerView2);
                            questionReadAnswerFragment.selectedAnswers.remove(answerView2);
                            QuestionReadAnswerFragment.updateAnswerState(questionReadAnswerFragment);
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override // app.callbacks3.IntPairListener
    public final void onRangeChanged(int i, int i2) {
        // i is the number of lines and i2 the top margin in pixels of each; a count of zero or
        // less leaves the existing lines alone, and so does a null context.
        if (i > 0) {
            QuestionReadAnswerFragment questionReadAnswerFragment = this.fragment;
            if (questionReadAnswerFragment.getContext() != null) {
                int dpToPx = (int) HeyJapanHelper.dpToPx(questionReadAnswerFragment.getContext(), 1.0f);
                HeyJapanHelper.dpToPx(questionReadAnswerFragment.getContext(), 5.0f);
                int dpToPx2 = (int) HeyJapanHelper.dpToPx(questionReadAnswerFragment.getContext(), 8.0f);
                // Clearing first makes repeated calls replace the lines instead of adding more;
                // for example i = 3 and i2 = 40 gives three 1dp gray lines, each with a 40px top
                // margin and 8dp side margins.
                questionReadAnswerFragment.layout_line.removeAllViews();
                for (int i3 = 0; i3 < i; i3++) {
                    View view = new View(questionReadAnswerFragment.getContext());
                    // -1 is MATCH_PARENT width; the height is 1dp converted to pixels and
                    // truncated to int.
                    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dpToPx);
                    layoutParams.setMargins(dpToPx2, i2, dpToPx2, 0);
                    view.setLayoutParams(layoutParams);
                    view.setBackgroundColor(questionReadAnswerFragment.colorGray);
                    questionReadAnswerFragment.layout_line.addView(view);
                }
            }
        }
    }
}
