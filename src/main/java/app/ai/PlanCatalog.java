/*
 * Builds a fixed six-entry list of PlatinumTouchpointDebugScreen items when the class loads. Each
 * item pairs an id string and a label with a BackAction derived from one of two bases.
 */
package app.ai;

import app.blackfriday.PlanTier;

import java.util.List;

public abstract class PlanCatalog {
    public static final List PLANS;

    static {
        PlatinumTouchpointDebugScreen[] items = new PlatinumTouchpointDebugScreen[6];
        // There are two bases, FREE and PREMIUM; the later entries for each tier come from
        // BackAction.copyWith with a numeric argument rather than from new constructor calls.
        BackAction freeBase = new BackAction(PlanTier.FREE, 3, 9, 3, false, "");
        BackAction premiumBase = new BackAction(PlanTier.PREMIUM, 0, 0, 3, false, "");
        items[0] = new PlatinumTouchpointDebugScreen("20-free-m4",
                "",
                freeBase);
        items[1] = new PlatinumTouchpointDebugScreen("20-free-m6", "",
                BackAction.copyWith(freeBase, 57));
        items[2] = new PlatinumTouchpointDebugScreen("20-premium-chip",
                "", premiumBase);
        items[3] = new PlatinumTouchpointDebugScreen("20-premium-no-speaking",
                "20 D · Premium bài không câu nói — không chip", BackAction.copyWith(premiumBase, 55));
        items[4] = new PlatinumTouchpointDebugScreen("21-premium",
                "", BackAction.copyWith(premiumBase, 47));
        items[5] = new PlatinumTouchpointDebugScreen("21-platinum",
                "", BackAction.copyWith(premiumBase, 46));
        // The order of the array fixes the order of the list.
        PLANS = com.bumptech.glide.BindingHelpers.listOfElements(items);
    }
}
