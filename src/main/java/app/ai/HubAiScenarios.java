/*
 * Lists eleven debug previews for the AI hub, completion and chat screens. Hub entries wrap an
 * AiHub built from a tier, and chat entries wrap a LanmelixChat built from a tier and a flag.
 * Completion entries are one shared AiSituationState or copies of it made by copy$default from a
 * tier and a number.
 */
package app.ai;

import app.blackfriday.PlanTier;
import com.bumptech.glide.BindingHelpers;
import java.util.List;

public abstract class HubAiScenarios {
    public static final List hubScenarios;

    static {
        // The "04" completion previews are this state or copies of it.
        AiSituationState baseState = new AiSituationState(PlanTier.PREMIUM, 6, 5, 85, true);
        // Only "04-below-70" passes a null tier to copy. The other copies set a tier explicitly.
        // In LanmelixChat, the second argument is true only for the two bubble entries, whose labels
        // say one message was sent.
        hubScenarios = BindingHelpers.listOfElements(new PlatinumTouchpointDebugScreen[]{
                new PlatinumTouchpointDebugScreen("03-quota", "03 · Hub AI — chip lượt có icon Platinum (Premium)", new AiHub(PlanTier.PREMIUM)),
                new PlatinumTouchpointDebugScreen("03-platinum", "03 · Hub AI — Platinum, không chip (khung B)", new AiHub(PlanTier.PLATINUM)),
                new PlatinumTouchpointDebugScreen("04-premium", "04 · Hoàn thành — thẻ Platinum, Premium 91% (khung A)", baseState),
                new PlatinumTouchpointDebugScreen("04-free", "04 · Hoàn thành — thẻ Platinum, Free (khung B)", AiSituationState.copy$default(baseState, PlanTier.FREE, 510)),
                new PlatinumTouchpointDebugScreen("04-below-70", "04 · Hoàn thành — 41% không thẻ (khung C)", AiSituationState.copy$default(baseState, null, 213)),
                new PlatinumTouchpointDebugScreen("04-platinum", "04 · Hoàn thành — Platinum 91% không thẻ (đối chứng)", AiSituationState.copy$default(baseState, PlanTier.PLATINUM, 510)),
                new PlatinumTouchpointDebugScreen("04-free-below-70", "04 · Hoàn thành — Free 41% không thẻ (đối chứng)", AiSituationState.copy$default(baseState, PlanTier.FREE, 468)),
                new PlatinumTouchpointDebugScreen("05-ring", "05 · Chat Lanmelix — vòng lượt màn chào (khung A)", new LanmelixChat(PlanTier.PREMIUM, false)),
                new PlatinumTouchpointDebugScreen("05-bubble-premium", "05 · Chat Lanmelix — bong bóng Premium (khung B, gửi 1 tin)", new LanmelixChat(PlanTier.PREMIUM, true)),
                new PlatinumTouchpointDebugScreen("05-bubble-free", "05 · Chat Lanmelix — bong bóng Free (khung C, gửi 1 tin)", new LanmelixChat(PlanTier.FREE, true)),
                new PlatinumTouchpointDebugScreen("05-platinum", "05 · Chat Lanmelix — Platinum, không vòng (khung D)", new LanmelixChat(PlanTier.PLATINUM, false)),
        });
    }
}
