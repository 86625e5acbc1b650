/*
 * Immutable set of six visibility flags for a flashcard: image, text and caption for the front and
 * for the slide. The constructor takes them as frontImage, frontText, slideImage, slideText,
 * frontCaption, slideCaption, unlike the field declaration order, and equals, hashCode and
 * toString all follow that constructor order.
 */
package vocab.notebook;

import app.ads3.ToStringHelper;
import app.dispatch.HashUtils;
import svg.util.SvgUtils;
import textutils.BuilderUtils;

public final class BelmeRiaFlashcardFace {
    public final boolean frontCaption;
    public final boolean frontImage;
    public final boolean frontText;
    public final boolean slideCaption;
    public final boolean slideImage;
    public final boolean slideText;

    public BelmeRiaFlashcardFace(boolean frontImage, boolean frontText, boolean slideImage, boolean slideText, boolean frontCaption, boolean slideCaption) {
        this.frontImage = frontImage;
        this.frontText = frontText;
        this.slideImage = slideImage;
        this.slideText = slideText;
        this.frontCaption = frontCaption;
        this.slideCaption = slideCaption;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BelmeRiaFlashcardFace)) {
            return false;
        }
        BelmeRiaFlashcardFace belmeRiaFlashcardFace = (BelmeRiaFlashcardFace) obj;
        if (this.frontImage != belmeRiaFlashcardFace.frontImage || this.frontText != belmeRiaFlashcardFace.frontText || this.slideImage != belmeRiaFlashcardFace.slideImage || this.slideText != belmeRiaFlashcardFace.slideText || this.frontCaption != belmeRiaFlashcardFace.frontCaption || this.slideCaption != belmeRiaFlashcardFace.slideCaption) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Starts from frontImage's hash times 31, folds each next flag in constructor order with
        // multiplier 31 via HashUtils.hashBoolean, then adds slideCaption's hash.
        return Boolean.hashCode(this.slideCaption) + HashUtils.hashBoolean(HashUtils.hashBoolean(HashUtils.hashBoolean(HashUtils.hashBoolean(Boolean.hashCode(this.frontImage) * 31, 31, this.frontText), 31, this.slideImage), 31, this.slideText), 31, this.frontCaption);
    }

    public final String toString() {
        // Built in three stages: each helper appends values with their labels and leaves the next
        // label in place, and the last one closes the parenthesis, so the three calls must run in
        // this order.
        StringBuilder sb = HashUtils.startWithBooleans("BelmeRiaFlashcardFace(frontImage=", this.frontImage, ", frontText=", this.frontText, ", slideImage=");
        BuilderUtils.appendBooleans(sb, this.slideImage, ", slideText=", this.slideText, ", frontCaption=");
        return SvgUtils.finishBooleans(sb, this.frontCaption, ", slideCaption=", this.slideCaption, ")");
    }
}
