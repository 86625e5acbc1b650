/*
 * Holds nine display options for lesson text and sound as one immutable value. The constructors
 * chain downward: the no-argument one passes mask 4, the mask one fills fixed defaults and reads
 * only bit 4 to turn romaji off, and the full one stores every field. copy builds a changed value
 * from an existing one, choosing per field between the source and an argument by mask bits, while
 * equals, hashCode and toString cover all nine fields.
 */
package app.model2;

public final class SettingDisplay {
    public final boolean kanji;
    public final boolean kana;
    public final boolean romaji;
    public final int textSizeSpace;
    public final boolean hintStroke;
    public final boolean titleQuestion;
    public final boolean soundEffect;
    public final boolean audioLesson;
    public final boolean writingByKana;

    /** Every field at its default: the mask constructor with the romaji bit set (romaji off). */
    public SettingDisplay() {
        this(4);
    }

    /**
     * Only bit 4 is read: set means romaji false, clear means romaji true. The rest is fixed:
     * kanji, kana, hintStroke, titleQuestion, soundEffect and audioLesson true, textSizeSpace 0,
     * writingByKana false, so new SettingDisplay(0) differs from new SettingDisplay() only in
     * romaji.
     */
    public SettingDisplay(int mask) {
        this(true, true, (mask & 4) == 0, 0, true, true, true, true, false);
    }

    public SettingDisplay(boolean kanji, boolean kana, boolean romaji, int textSizeSpace, boolean hintStroke, boolean titleQuestion, boolean soundEffect, boolean audioLesson, boolean writingByKana) {
        this.kanji = kanji;
        this.kana = kana;
        this.romaji = romaji;
        this.textSizeSpace = textSizeSpace;
        this.hintStroke = hintStroke;
        this.titleQuestion = titleQuestion;
        this.soundEffect = soundEffect;
        this.audioLesson = audioLesson;
        this.writingByKana = writingByKana;
    }

    /**
     * A set bit keeps the source's value and a clear bit takes the argument: bit 1 kanji, 4
     * romaji, 8 textSizeSpace, 64 soundEffect. kana always comes from its argument, while
     * hintStroke, titleQuestion, audioLesson and writingByKana always come from the source.
     * Example: mask 65 keeps the source's kanji and soundEffect but applies the given kana, romaji
     * and textSizeSpace.
     */
    public static SettingDisplay copy(SettingDisplay settingDisplay, boolean kanji, boolean kana, boolean romaji, int textSizeSpace, boolean soundEffect, int mask) {
        return new SettingDisplay(((mask & 1) != 0 ? settingDisplay.kanji : kanji), kana, ((mask & 4) != 0 ? settingDisplay.romaji : romaji), ((mask & 8) != 0 ? settingDisplay.textSizeSpace : textSizeSpace), settingDisplay.hintStroke, settingDisplay.titleQuestion, ((mask & 64) != 0 ? settingDisplay.soundEffect : soundEffect), settingDisplay.audioLesson, settingDisplay.writingByKana);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SettingDisplay)) {
            return false;
        }
        SettingDisplay settingDisplay = (SettingDisplay) o;
        if (this.kanji != settingDisplay.kanji) {
            return false;
        }
        if (this.kana != settingDisplay.kana) {
            return false;
        }
        if (this.romaji != settingDisplay.romaji) {
            return false;
        }
        if (this.textSizeSpace != settingDisplay.textSizeSpace) {
            return false;
        }
        if (this.hintStroke != settingDisplay.hintStroke) {
            return false;
        }
        if (this.titleQuestion != settingDisplay.titleQuestion) {
            return false;
        }
        if (this.soundEffect != settingDisplay.soundEffect) {
            return false;
        }
        if (this.audioLesson != settingDisplay.audioLesson) {
            return false;
        }
        return this.writingByKana == settingDisplay.writingByKana;
    }

    @Override
    public final int hashCode() {
        // 31-multiplier chain over all nine fields in declaration order, the same fields equals
        // compares.
        int n2 = Boolean.hashCode(this.kanji);
        n2 = n2 * 31 + Boolean.hashCode(this.kana);
        n2 = n2 * 31 + Boolean.hashCode(this.romaji);
        n2 = n2 * 31 + Integer.hashCode(this.textSizeSpace);
        n2 = n2 * 31 + Boolean.hashCode(this.hintStroke);
        n2 = n2 * 31 + Boolean.hashCode(this.titleQuestion);
        n2 = n2 * 31 + Boolean.hashCode(this.soundEffect);
        n2 = n2 * 31 + Boolean.hashCode(this.audioLesson);
        return n2 * 31 + Boolean.hashCode(this.writingByKana);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("SettingDisplay(kanji=");
        stringBuilder.append(this.kanji);
        stringBuilder.append(", kana=");
        stringBuilder.append(this.kana);
        stringBuilder.append(", romaji=");
        stringBuilder.append(this.romaji);
        stringBuilder.append(", textSizeSpace=");
        stringBuilder.append(this.textSizeSpace);
        stringBuilder.append(", hintStroke=");
        stringBuilder.append(this.hintStroke);
        stringBuilder.append(", titleQuestion=");
        stringBuilder.append(this.titleQuestion);
        stringBuilder.append(", soundEffect=");
        stringBuilder.append(this.soundEffect);
        stringBuilder.append(", audioLesson=");
        stringBuilder.append(this.audioLesson);
        stringBuilder.append(", writingByKana=");
        stringBuilder.append(this.writingByKana);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
