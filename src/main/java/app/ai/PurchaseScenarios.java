/*
 * Lists five debug previews of the paywall. Each is a Paywall built from a FrameTier, the
 * account's PlanTier and an optional second FrameTier.
 */
package app.ai;

import billing.FrameTier;
import app.blackfriday.PlanTier;
import com.bumptech.glide.BindingHelpers;
import java.util.List;

public abstract class PurchaseScenarios {

    /**
     * The three 01 entries pass null as the third argument. Only the two 02 entries, whose labels
     * mention the extra block, pass FrameTier.PREMIUM there.
     */
    public static final List purchaseScenarios = BindingHelpers.listOfElements(new PlatinumTouchpointDebugScreen[]{
            new PlatinumTouchpointDebugScreen(
                    "01-premium",
                    "01 · Bán gói — Premium mở tab Platinum (khung A)",
                    new Paywall(FrameTier.PREMIUM, PlanTier.PREMIUM, null)
            ),
            new PlatinumTouchpointDebugScreen(
                    "01-free",
                    "01 · Bán gói — Free, xin tab Platinum (khung D)",
                    new Paywall(FrameTier.PLATINUM, PlanTier.FREE, null)
            ),
            new PlatinumTouchpointDebugScreen(
                    "01-platinum",
                    "01 · Bán gói — Platinum, xin tab Premium (khung E)",
                    new Paywall(FrameTier.PREMIUM, PlanTier.PLATINUM, null)
            ),
            new PlatinumTouchpointDebugScreen(
                    "02-lifetime",
                    "02 · Tab Premium + khối Chỉ thêm (TK Premium trọn đời)",
                    new Paywall(FrameTier.PREMIUM, PlanTier.PREMIUM, FrameTier.PREMIUM)
            ),
            new PlatinumTouchpointDebugScreen(
                    "02-term",
                    "02 · Tab Premium + khối Chỉ thêm (TK Premium kỳ hạn)",
                    new Paywall(FrameTier.PREMIUM, PlanTier.PREMIUM, FrameTier.PREMIUM)
            )
    });
}
