/*
 * Renders a fill-in-the-blank sentence. The question text is split at each "()" into word
 * segments, shown as WordViews with their matching slices of the kana and romaji questions, and
 * blanks, shown as fixed-size BlankViews. Once the row is built, the user's chosen blank is filled
 * with the answer and colored by whether its position equals the blank that the correct-answer
 * pattern marks. Content is parsed from JSON in onCreate and read in onViewCreated. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.google.gson.reflect.TypeToken;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.MultiLayoutBinding;
import app.telveno.OpenFragment;
import views.BlankView;
import views.WordView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.google.gson.Gson;

public class SentenceBlankFragment extends OpenFragment {

    public MultiLayoutBinding binding;
    public Content content;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or an empty JSON string, content stays null and onViewCreated draws
        // nothing.
        if (getArguments() != null) {

            String jsonString = getArguments().getString("JSON_CONTENT");
            if (jsonString != null && !jsonString.isEmpty()) {
                try {
                    Gson gson = new Gson();
                    content = gson.fromJson(jsonString, TypeToken.get(Content.class));
                } catch (com.google.gson.JsonSyntaxException e) {
                    content = null;
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MultiLayoutBinding.inflate(inflater, container);
        return (ConstraintLayout) binding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed views; onViewCreated depends on it, so it
        // works only after onCreateView.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (content != null) {
            String sentence = content.getTextQuestion();

            String fullKanaQuestion = content.getKanaQuestion();
            String fullRomanjiQuestion = content.getRomajiQuestion();

            LinearLayout wordLayout = (LinearLayout) binding.textView;
            // Removes existing children first, so the row holds only the segments built below.
            wordLayout.removeAllViews();

            StringBuilder currentText = new StringBuilder();
            int i = 0;

            // "()" marks a blank in the sentence
            while (i < sentence.length()) {
                // Only the two-character pair makes a blank; a lone "(" or ")" stays ordinary
                // text. For "AB()C" this yields segment "AB", then a blank, then segment "C".
                if (i + 1 < sentence.length() &&
                        sentence.charAt(i) == '(' &&
                        sentence.charAt(i + 1) == ')') {

                    if (currentText.length() > 0) {
                        String s = currentText.toString();

                        // Each reading slice uses the segment's start and length in the question
                        // text, so it lines up only if the readings share the question's character
                        // positions. For "AB()C", i is 2 and the length is 2, so characters 0 to 2
                        // of each reading are taken.
                        String beginIndex = substringSafe(i - currentText.length(), currentText.length(), fullKanaQuestion);
                        String beginIndex1 = substringSafe(i - currentText.length(), currentText.length(), fullRomanjiQuestion);
                        addSentenceSegment(wordLayout, s, beginIndex, beginIndex1);
                        currentText.setLength(0);
                    }

                    // Each blank is 45 by 80 dp with 4 dp side margins.
                    BlankView blankView = new BlankView(requireContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            dpToPx(45), dpToPx(80));
                    lp.setMargins(dpToPx(4), 0, dpToPx(4), 0);
                    blankView.setLayoutParams(lp);

                    wordLayout.addView(blankView);

                    i += 2;
                } else {
                    currentText.append(sentence.charAt(i));
                    i++;
                }
            }

            // Flushes the text after the last blank, or the whole sentence when it has no blank.
            if (currentText.length() > 0) {
                String s = currentText.toString();

                String beginIndex = substringSafe(i - currentText.length(), currentText.length(), fullKanaQuestion);
                String beginIndex1 = substringSafe(i - currentText.length(), currentText.length(), fullRomanjiQuestion);
                addSentenceSegment(wordLayout, s, beginIndex, beginIndex1);
            }
            ((TextButton) binding.view2).setVisibility(View.GONE);

            // Marking needs both the stored choice and the correct-answer list. getYourChoose()
            // must parse as an int, since no NumberFormatException is caught here.
            if (content.getYourChoose() != null && content.getCorectAnswer() != null) {
                int yourChosenPosition = Integer.parseInt(content.getYourChoose());
                int correctBlankIndex = -1;
                String correctAnswerPattern = content.getCorectAnswer().get(0);
                int currentBlankNumber = 0;

                // Index of the blank that the pattern marks as correct
                for (int j = 0; j < correctAnswerPattern.length(); j++) {
                    if (j + 1 < correctAnswerPattern.length() &&
                            correctAnswerPattern.charAt(j) == '(' &&
                            correctAnswerPattern.charAt(j + 1) == ')') {

                        int checkPos = j + 2;
                        if (checkPos < correctAnswerPattern.length() &&
                                correctAnswerPattern.charAt(checkPos) == '\u30d9') {
                            correctBlankIndex = currentBlankNumber;
                        }

                        currentBlankNumber++;
                        // Adds one on top of the loop's j++, so the scan resumes after the ")".
                        j = j + 1;
                    }
                }

                // Only the first answer and the first readings are used. getAnswer() must be
                // non-null and non-empty, while a missing kana or romaji list passes null to
                // showAnswer.
                String answer = content.getAnswer().get(0);
                String kanaAnswer = content.getKanaAnswer() != null ? content.getKanaAnswer().get(0) : null;
                String romanjiAnswer = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer().get(0) : null;

                // Finds blank n by counting only blank views, so word segments are skipped. For
                // "A()B()C", choice 1 maps to child 3.
                LinearLayout blankParent = (LinearLayout) binding.textView;
                View child = null;
                // blankCount increases only for BlankView children, so it counts blanks, not all
                // children.
                for (int k = 0, blankCount = 0; k < blankParent.getChildCount(); k++) {
                    if (blankParent.getChildAt(k) instanceof BlankView && blankCount++ == yourChosenPosition) {
                        child = blankParent.getChildAt(k);
                        break;
                    }
                }

                // If no blank has that position, child stays null and nothing is marked.
                if (child instanceof BlankView) {
                    BlankView blankView = (BlankView) child;
                    blankView.showAnswer(answer, kanaAnswer, romanjiAnswer, true);
                    boolean isCorrect = (yourChosenPosition == correctBlankIndex);
                    // The first color marks a choice that matches the correct blank and the second
                    // any other choice, drawn with corner radius 8.
                    String colorString = isCorrect ? "#78ab4f" : "#f44236";
                    blankView.setBackground(DrawableHelper.rectangle(
                            requireContext(),
                            colorString,
                            8.0F
                    ));
                }
            }
        }
    }

    /**
     * Adds one WordView showing the text, its kana slice (or the text itself when the slice is
     * empty), and the romaji in lower case, with 4 dp side margins. romanji must be non-null;
     * substringSafe never returns null, so the calls from onViewCreated meet this.
     */
    public final void addSentenceSegment(LinearLayout parent, String text, String kana, String romanji) {
        WordView wordView = new WordView(requireContext());

        String romanjiTextLowercase = romanji.toLowerCase();

        String displayKana = (kana != null && !kana.isEmpty()) ? kana : text;
        wordView.kanaText.setText(displayKana);

        wordView.wordText.setText(text);
        wordView.romanjiText.setText(romanjiTextLowercase);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(dpToPx(4), 0, dpToPx(4), 0);
        wordView.setLayoutParams(lp);

        parent.addView(wordView);
    }

    /**
     * Returns up to length characters from startIndex, clamped at the string's end. A null source,
     * or a start outside 0 to length-1, gives "". For example, start 3 and length 5 on "abcdef"
     * give "def". length must not be negative; callers pass a segment length of at least 1.
     */
    public static String substringSafe(int startIndex, int length, String sourceString) {
        if (sourceString == null || startIndex < 0 || startIndex >= sourceString.length()) {
            return "";
        }

        int endIndex = Math.min(startIndex + length, sourceString.length());
        return sourceString.substring(startIndex, endIndex);
    }

    /**
     * Converts dp to pixels, truncating the fraction. The fragment must be attached, since
     * getResources() is used.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
