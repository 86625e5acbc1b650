/*
 * Multiple-choice question view. selectChoice moves the shown answer between BlankView entries in
 * choiceViews and enables the check button. isChoiceCorrect grades a choice index against the
 * correct-answer strings of content. The constructor sets none of the fields, so binding, content
 * and the view lists must be assigned before these methods or the detach handler run.
 * ChoiceClickListener reads and writes selectedIndex, content, activity and choiceViews here.
 */
package com.belmevex.heyjapan.fragment.question;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import app.ui.binding.MultiLayoutBinding;
import views.BlankView;
import views.WordView;

import java.util.ArrayList;
import java.util.List;

public final class QuestionChoiceView extends RelativeLayout {
    public QuestionChoiceView(Context context) {
        super(context);
    }

    public MultiLayoutBinding binding;
    public ArrayList secondViews;
    public ArrayList firstViews;
    public ArrayList thirdViews;
    public ArrayList choiceViews;
    public QuestionsActivity activity;
    /**
     * Index into choiceViews, where -1 means no choice; as an int field it starts at 0 unless it
     * is assigned.
     */
    public int selectedIndex;
    public Content content;

    /**
     * Returns at most length characters from start, cut off at the end of the string; a null
     * string or a start out of range gives "". For example, start 2 and length 10 on "abcdef" give
     * "cdef".
     */
    public static String substringSafe(int start, int length, String str) {
        if (str == null || start < 0 || start >= str.length()) {
            return "";
        }
        int end = Math.min(start + length, str.length());
        return str.substring(start, end);
    }

    public final void selectChoice(int index) {
        // Tapping the choice that is already selected does nothing.
        if (index == selectedIndex) return;

        ArrayList choices = this.choiceViews;

        // The previous blank is cleared before the new one is filled.
        if (selectedIndex != -1) {
            ((BlankView) choices.get(selectedIndex)).showAnswer(null, null, null, false);
        }

        // Whichever choice is tapped, the blank shows the first answer together with the first
        // kana and romaji entries.
        String text = content.getAnswer().get(0);
        String kanji = content.getKanaAnswer() != null ? content.getKanaAnswer().get(0) : null;
        String romaji = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer().get(0) : null;

        selectedIndex = index;

        ((BlankView) choices.get(selectedIndex)).showAnswer(text, kanji, romaji, true);

        updateCheckButton(true);
    }

    public final int dpToPx(int dp) {
        return (int) android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics()
        );
    }

    /**
     * Collects the correct answer and every list in the correct-answer list as candidates, and
     * returns true at the first candidate string that matches.
     */
    public final boolean isChoiceCorrect(int index) {
        List<List<String>> answersList = new ArrayList<>();
        if (content.getCorectAnswer() != null) {
            answersList.add(content.getCorectAnswer());
        }
        if (content.getCorectAnswerList() != null) {
            answersList.addAll(content.getCorectAnswerList());
        }

        for (List<String> answers : answersList) {
            for (String answer : answers) {
                if (answer == null) continue;

                // Counts closed parenthesis pairs; a ')' that has no open '(' before it is
                // ignored.
                int totalGroups = 0, depth = 0;
                for (int i = 0; i < answer.length(); i++) {
                    char ch = answer.charAt(i);
                    if (ch == '(') {
                        depth++;
                    } else if (ch == ')' && depth > 0) {
                        totalGroups++;
                        depth--;
                    }
                }

                // Rebuilds one "()" per group, with the first answer in place of group number
                // index. For example, 3 groups, index 1 and answer X give "()X()". An index
                // outside the group range leaves every group as "()".
                StringBuilder expected = new StringBuilder();
                for (int i = 0; i < totalGroups; i++) {
                    expected.append(i == index && !content.getAnswer().isEmpty() ? content.getAnswer().get(0) : "()");
                }

                if (answer.equals(expected.toString())) return true;
            }
        }
        return false;
    }

    public final void addWordCard(LinearLayout layout,
                             String ja,
                             String kanji,
                             String romaji) {

        WordView item = new WordView(getContext());

        // Romaji is lower-cased for the romaji line, so a null romaji throws a
        // NullPointerException.
        String kanjiText = romaji.toLowerCase();
        // The kana line falls back to the word itself when kanji is null or empty.
        String kanaText = (kanji == null || kanji.isEmpty()) ? ja : kanji;

        item.kanaText.setText(kanaText);
        item.wordText.setText(ja);
        item.romanjiText.setText(kanjiText);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp.setMargins(dpToPx(4), 0, dpToPx(4), 0);
        item.setLayoutParams(lp);

        layout.addView(item);
    }

    public final void updateCheckButton(boolean enabled) {
        ((TextButton) binding.view2).setEnabled(enabled);

        // When disabled, the button colour resource depends on the theme value. When enabled, the
        // theme's color_question_check is used if it is non-zero, and a fixed resource otherwise.
        if (!enabled) {
            PracticeHelpers.applyButtonBackground(AppPreferences.getInstance().getThemeValue() == 0 ? 2131099722 : 2131099731, getContext(), 20f, (TextButton) binding.view2);
        } else {
            int bgQuestionCheck = AppTheme.getInstance().getColor2("color_question_check");
            if (bgQuestionCheck != 0) {
                ((TextButton) binding.view2).setBackground(DrawableHelper.rectangleAtt(getContext(), bgQuestionCheck, 20f));
            } else {
                PracticeHelpers.applyButtonBackground(2131099747, getContext(), 20f, (TextButton) binding.view2);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // References are dropped on detach; the four lists must be non-null here, or clear throws.
        binding = null;
        activity = null;
        content = null;
        firstViews.clear();
        secondViews.clear();
        thirdViews.clear();
        choiceViews.clear();
    }
}
