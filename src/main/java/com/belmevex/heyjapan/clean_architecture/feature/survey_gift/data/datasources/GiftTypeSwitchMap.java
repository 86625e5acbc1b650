package com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources;

import androidx.fragment.app.W_2;

import gift.GiftType;

public abstract class GiftTypeSwitchMap {
    // Ordinal lookup table for switches over GiftType.
    public static final int[] $SwitchMap$gift$GiftType;

    static {
        // Indexed by ordinal; only ordinal 0 maps to case 1, and every other entry stays 0, which
        // falls through to the switch default.
        int[] ordinals = new int[GiftType.values().length];
        try {
            W_2 companion = GiftType.Companion;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$gift$GiftType = ordinals;
    }
}
