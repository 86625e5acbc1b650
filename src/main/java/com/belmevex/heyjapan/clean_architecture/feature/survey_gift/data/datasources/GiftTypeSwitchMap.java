/*
 * Maps GiftState.StepGift ordinals to switch case numbers: REALTIME_NOTICE gets 1 and every other
 * constant stays 0, so a switch can index this array.
 */
package com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources;

import app.gifts.GiftState;

public abstract class GiftTypeSwitchMap {
    // Ordinal lookup table for switches over GiftState.StepGift.
    public static final int[] $SwitchMap$gift$GiftType;

    static {
        int[] ordinals = new int[GiftState.StepGift.values().length];
        try {
            ordinals[GiftState.StepGift.REALTIME_NOTICE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$gift$GiftType = ordinals;
    }
}
