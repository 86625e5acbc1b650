/*
 * Holds the data for one word-arranging lesson page as seven final references, with equals,
 * hashCode and toString computed over all of them. Fields are public, so callers read them
 * directly. The two lists are kept by reference, so changing their contents later also changes
 * what equals and hashCode report.
 */
package app.alphabet.lesson;

import app.ads3.ToStringHelper;
import app.dispatch.HashUtils;


import java.util.ArrayList;
import java.util.List;

public final class ArrangeWordPageContent implements PageContent {
    public final String questionText;
    public final String imageUrl;
    public final ArrayList options;
    public final List correctSequence;
    public final String explainAudioUrl;
    public final String romaji;
    public final String meanQuestion;

    /**
     * Arguments map by position: questionText, imageUrl, options, correctSequence,
     * explainAudioUrl, romaji, meanQuestion. No argument is checked, yet equals and hashCode call
     * methods on every field, so each must be non-null.
     */
    public ArrangeWordPageContent(String str, String str2, ArrayList arrayList, List list, String str3, String str4, String str5) {
        this.questionText = str;
        this.imageUrl = str2;
        this.options = arrayList;
        this.correctSequence = list;
        this.explainAudioUrl = str3;
        this.romaji = str4;
        this.meanQuestion = str5;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArrangeWordPageContent)) {
            return false;
        }
        ArrangeWordPageContent arrangeWordPageContent = (ArrangeWordPageContent) obj;
        // Two pages are equal only when all seven fields are equal, with the list fields compared
        // element by element in order.
        return this.questionText.equals(arrangeWordPageContent.questionText) && this.imageUrl.equals(arrangeWordPageContent.imageUrl) && this.options.equals(arrangeWordPageContent.options) && this.correctSequence.equals(arrangeWordPageContent.correctSequence) && this.explainAudioUrl.equals(arrangeWordPageContent.explainAudioUrl) && this.romaji.equals(arrangeWordPageContent.romaji) && this.meanQuestion.equals(arrangeWordPageContent.meanQuestion);
    }

    @Override
    public final int hashCode() {
        // Folds questionText, imageUrl, options, correctSequence, explainAudioUrl and romaji in
        // that order with a factor of 31 through the helper calls, then adds meanQuestion's hash
        // last.
        return this.meanQuestion.hashCode() + HashUtils.hashObject(HashUtils.hashObject(HashUtils.hashObject(ToStringHelper.combineHash(this.options, HashUtils.hashObject(this.questionText.hashCode() * 31, 31, this.imageUrl), 31), 31, this.correctSequence), 31, this.explainAudioUrl), 31, this.romaji);
    }

    @Override
    public final String toString() {
        StringBuilder builder = HashUtils.appendPair(new StringBuilder("ArrangeWordPageContent(questionText="), this.questionText, ", imageUrl=", this.imageUrl, ", options=");
        builder.append(this.options);
        builder.append(", correctSequence=");
        builder.append(this.correctSequence);
        builder.append(", explainAudioUrl=");
        HashUtils.appendPair(builder, this.explainAudioUrl, ", romaji=", this.romaji, ", meanQuestion=");
        return HashUtils.appendAndClose(builder, this.meanQuestion, ")");
    }
}
