package alphabet.lesson.viewmodel;

import viewutils.StringBuilderHelper;

import app.ads3.ToStringHelper;

import app.dispatch.HashUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one arrange-word question. equals and hashCode dereference all seven fields, so each must
 * be non-null or NullPointerException follows.
 */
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
        // Fields are compared in declaration order, and the lists compare by content, not
        // identity.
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
        // The hash is chained with multiplier 31 over the same seven fields equals compares, so
        // equal models hash alike. Changing the contents of options or correctSequence after
        // insertion into a hash set changes the hash.
        return meanQuestion.hashCode() + androidx.datastore.preferences.protobuf.g_2.e(androidx.datastore.preferences.protobuf.g_2.e(StringBuilderHelper.addHash(ToStringHelper.addHash(options, androidx.datastore.preferences.protobuf.g_2.e(questionText.hashCode() * 31, 31, imageUrl), 31), 31, correctSequence), 31, explainAudioUrl), 31, romaji);
    }

    public final String toString() {
        StringBuilder sb = androidx.datastore.preferences.protobuf.g_2.t("AlphabetLessonArrangeWordUiModel(questionText=", questionText, ", imageUrl=", imageUrl, ", options=");
        sb.append(options);
        sb.append(", correctSequence=");
        sb.append(correctSequence);
        sb.append(", explainAudioUrl=");
        HashUtils.appendPairs(sb, explainAudioUrl, ", romaji=", romaji, ", meanQuestion=");
        return HashUtils.appendAndBuild(sb, meanQuestion, ")");
    }
}
