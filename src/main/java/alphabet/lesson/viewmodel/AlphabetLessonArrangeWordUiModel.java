/*
 * Holds the data for one word-arrangement exercise: question text, image and explanation-audio
 * URLs, romaji, a meaning prompt, the option list and the correct sequence. equals and hashCode
 * use all seven fields and compare the two lists element by element in order, so the same options
 * in a different order make two models unequal. Both methods call methods on every field, so no
 * field may be null. The lists are stored as passed in, so changing them later changes the model's
 * equality and hash.
 */
package alphabet.lesson.viewmodel;



import app.dispatch.HashUtils;

import java.util.ArrayList;
import java.util.List;

public final class AlphabetLessonArrangeWordUiModel {
    public final String questionText;
    public final String imageUrl;
    public final ArrayList options;
    public final List correctSequence;
    public final String explainAudioUrl;
    public final String romaji;
    public final String meanQuestion;

    public AlphabetLessonArrangeWordUiModel(String questionText, String imageUrl, ArrayList options, List correctSequence, String explainAudioUrl, String romaji, String meanQuestion) {
        this.questionText = questionText;
        this.imageUrl = imageUrl;
        this.options = options;
        this.correctSequence = correctSequence;
        this.explainAudioUrl = explainAudioUrl;
        this.romaji = romaji;
        this.meanQuestion = meanQuestion;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlphabetLessonArrangeWordUiModel)) {
            return false;
        }
        AlphabetLessonArrangeWordUiModel other = (AlphabetLessonArrangeWordUiModel) obj;
        if (!questionText.equals(other.questionText)) {
            return false;
        }
        if (!imageUrl.equals(other.imageUrl)) {
            return false;
        }
        if (!options.equals(other.options)) {
            return false;
        }
        if (!correctSequence.equals(other.correctSequence)) {
            return false;
        }
        if (!explainAudioUrl.equals(other.explainAudioUrl)) {
            return false;
        }
        if (!romaji.equals(other.romaji)) {
            return false;
        }
        return meanQuestion.equals(other.meanQuestion);
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, in
        // declaration order; for example, field hashes 1 and 2 give 1*31+2 = 33 before the third
        // field is folded in.
        int result = questionText.hashCode();
        result = result * 31 + imageUrl.hashCode();
        result = result * 31 + options.hashCode();
        result = result * 31 + correctSequence.hashCode();
        result = result * 31 + explainAudioUrl.hashCode();
        result = result * 31 + romaji.hashCode();
        return result * 31 + meanQuestion.hashCode();
    }

    /**
     * The text starts with the class name and questionText; the fields from explainAudioUrl on are
     * appended through HashUtils.appendPairs, and appendAndBuild adds meanQuestion and the closing
     * parenthesis.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("AlphabetLessonArrangeWordUiModel(questionText=").append(questionText).append(", imageUrl=").append(imageUrl).append(", options=");
        sb.append(options);
        sb.append(", correctSequence=");
        sb.append(correctSequence);
        sb.append(", explainAudioUrl=");
        HashUtils.appendPairs(sb, explainAudioUrl, ", romaji=", romaji, ", meanQuestion=");
        return HashUtils.appendAndBuild(sb, meanQuestion, ")");
    }
}
