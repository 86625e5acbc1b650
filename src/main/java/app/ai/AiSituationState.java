/*
 * Immutable value for the AI-situation completion screen as a navigation target, holding a tier,
 * vocabulary and pattern correct counts, a dialogue percentage and a clearRecords flag. equals
 * compares only these five fields. hashCode and toString also fold in the constant totals 6 and 6,
 * exp 120 and water 50, and because these are the same for every instance, equal objects still
 * hash alike.
 */
package app.ai;

import app.ads3.ToStringHelper;
import app.dispatch.HashUtils;
import app.helpers.StringHelpers;
import app.blackfriday.PlanTier;

/**
 * Trạng thái màn hoàn thành bài AI situation.
 * Tổng từ vựng/mẫu câu (6), EXP (120) và nước (50) là hằng số.
 */
public final class AiSituationState implements FlowState {

    public final PlanTier tier;

    public final int vocabCorrect;
    public final int patternCorrect;
    public final int dialoguePercent;

    public final boolean clearRecords;

    public AiSituationState(PlanTier tier, int vocabCorrect, int patternCorrect, int dialoguePercent,
                            boolean clearRecords) {
        this.tier = tier;
        this.vocabCorrect = vocabCorrect;
        this.patternCorrect = patternCorrect;
        this.dialoguePercent = dialoguePercent;
        this.clearRecords = clearRecords;
    }

    /**
     * Bit bật trong {@code mask} giữ giá trị cũ; bit tắt lấy tier truyền vào hoặc giá trị mặc định.
     */
    public static AiSituationState copy$default(
        AiSituationState aiSituationState,
        PlanTier planTier,
        int mask
    ) {
        // Example: mask 3 keeps the source tier and vocabCorrect and yields patternCorrect 2,
        // dialoguePercent 45 and clearRecords false; mask 0 takes planTier with all four defaults.
        // Bits 4, 16, 64 and 128 are never read.
        PlanTier tier = planTier;
        if ((mask & 1) != 0) {
            tier = aiSituationState.tier;
        }
        int vocabCorrect = 3;
        if ((mask & 2) != 0) {
            vocabCorrect = aiSituationState.vocabCorrect;
        }
        int patternCorrect = 2;
        if ((mask & 8) != 0) {
            patternCorrect = aiSituationState.patternCorrect;
        }
        int dialoguePercent = 45;
        if ((mask & 32) != 0) {
            dialoguePercent = aiSituationState.dialoguePercent;
        }
        boolean clearRecords = false;
        if ((mask & 256) != 0) {
            clearRecords = aiSituationState.clearRecords;
        }

        return new AiSituationState(tier, vocabCorrect, patternCorrect, dialoguePercent, clearRecords);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AiSituationState)) {
            return false;
        }
        final AiSituationState other = (AiSituationState) obj;
        // The tier is compared with ==, so tiers match only when they are the same instance.
        return this.tier == other.tier
            && this.vocabCorrect == other.vocabCorrect
            && this.patternCorrect == other.patternCorrect
            && this.dialoguePercent == other.dialoguePercent
            && this.clearRecords == other.clearRecords;
    }

    public final int hashCode() {
        // tier must be non-null or this throws NullPointerException; the boolean's hash is added
        // last, outside the combine chain.
        return Boolean.hashCode(clearRecords)
            + HashUtils.combine(50,
            HashUtils.combine(120,
            HashUtils.combine(dialoguePercent,
            HashUtils.combine(6,
            HashUtils.combine(patternCorrect,
            HashUtils.combine(6,
            HashUtils.combine(vocabCorrect,
            tier.hashCode() * 31, 31), 31), 31), 31), 31), 31), 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("AiSituationComplete(tier=");
        builder.append(tier);
        builder.append(", vocabCorrect=");
        builder.append(vocabCorrect);
        builder.append(", vocabTotal=6, patternCorrect=");
        // appendPair gets both ints, the two separator strings that carry the fixed totals, exp
        // and water text, and the builder to write into.
        ToStringHelper.appendPair(this.patternCorrect, this.dialoguePercent, ", patternTotal=6, dialoguePercent=", ", exp=120, water=50, clearRecords=", builder);
        return StringHelpers.appendBoolAndString(builder, clearRecords, ")");
    }
}
