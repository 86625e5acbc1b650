/*
 * Immutable row model for a JLPT level with value equality across all six fields. A null title,
 * sub or value makes equals and hashCode throw NullPointerException.
 */
package belmeria;

import syrevel.JlptLevel;

import localization.PluralText;
import localization.ResourceText;

import svg.util.SvgUtils;

public final class JlptLevelUi {
    public final boolean isOff;
    public final JlptLevel level;
    public final float ratio;
    public final PluralText sub;
    public final ResourceText title;
    public final ResourceText value;

    /**
     * Arguments arrive as level, title, sub, ratio, value, isOff; the second ResourceText becomes
     * value, not title.
     */
    public JlptLevelUi(JlptLevel jlptLevel, ResourceText resourceText, PluralText pluralText, float f, ResourceText resourceText2, boolean z) {
        this.level = jlptLevel;
        this.title = resourceText;
        this.sub = pluralText;
        this.ratio = f;
        this.value = resourceText2;
        this.isOff = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JlptLevelUi)) {
            return false;
        }
        JlptLevelUi jlptLevelUi = (JlptLevelUi) obj;
        // Float.compare treats two NaN ratios as equal and keeps 0.0f apart from -0.0f, which ==
        // would not do.
        return this.level == jlptLevelUi.level && this.title.equals(jlptLevelUi.title) && this.sub.equals(jlptLevelUi.sub) && Float.compare(this.ratio, jlptLevelUi.ratio) == 0 && this.value.equals(jlptLevelUi.value) && this.isOff == jlptLevelUi.isOff;
    }

    @Override
    public final int hashCode() {
        // Folds level, title and sub with multiplier 31, passes the running sum and ratio to
        // SvgUtils.hashFloatCombine, then adds value and isOff with a further 31 between them.
        return Boolean.hashCode(this.isOff) + ((this.value.hashCode() + SvgUtils.hashFloatCombine(this.ratio, (this.sub.hashCode() + ((this.title.hashCode() + (this.level.hashCode() * 31)) * 31)) * 31, 31)) * 31);
    }

    @Override
    public final String toString() {
        return "BelmeRiaJlptLevelUi(level=" + this.level + ", title=" + this.title + ", sub=" + this.sub + ", ratio=" + this.ratio + ", value=" + this.value + ", isOff=" + this.isOff + ")";
    }
}
