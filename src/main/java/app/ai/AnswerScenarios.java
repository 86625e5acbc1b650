/*
 * Builds a fixed list of fifteen debug preview entries for the scored-answer screens. Each entry
 * pairs an id, a Vietnamese label and an AffiliateStore state. One base store is created in the
 * static initializer, and every other entry is derived from it through AffiliateStore.copyWith, so
 * a change to the base reaches all of them. DebugSections reads the list and merges it with the
 * other scenario groups.
 */
package app.ai;

import app.pronunciation2.CardStatus;
import app.blackfriday.PlanTier;
import com.bumptech.glide.BindingHelpers;
import java.util.List;

public abstract class AnswerScenarios {

    /**
     * Three card ids passed only to the "16-control" copy, as its list argument. Every other copy
     * passes null in that slot.
     */
    public static final List cardIds = BindingHelpers.listOfElements(new String[]{"p5_link", "p5_card", "p7_card"});

    /**
     * Assigned once in the static block below. Every id in it is distinct, and the leading number
     * in each id and label groups the entries by screen.
     */
    public static final List answerScenarios;

    static {
        // Every scenario after the first is a copy of this base store; the last copy argument is the copy mask.
        AffiliateStore baseStore = new AffiliateStore(5, PlanTier.PREMIUM, "mid", "ok", 0, 0, false, false, CardStatus.CURRENT, false, null, null);
        // Only the first entry uses baseStore itself. Among the copies, the tier is overridden
        // only for the Free and Platinum sheet entries, and the string argument only for
        // "17-error" and "17-one-sound". All other copies pass null in those two slots.
        answerScenarios = BindingHelpers.listOfElements(new PlatinumTouchpointDebugScreen[]{
                new PlatinumTouchpointDebugScreen("16-scored", "16 · Câu nói chấm 62 — nút ngôi sao không khoá (Premium, hết lượt)", baseStore),
                new PlatinumTouchpointDebugScreen("16-retry3", "16 · Chấm lần 3 — thẻ \"Câu này hơi khó nhỉ?\"", AffiliateStore.copyWith(baseStore, null, null, null, 8159)),
                new PlatinumTouchpointDebugScreen("16-control", "16 · Nhóm đối chứng — icon khoá + màn mời mua KB-18490 (chạy 2 lần)", AffiliateStore.copyWith(baseStore, null, null, cardIds, 6143)),
                new PlatinumTouchpointDebugScreen("16-hidden", "16 · hide_for ẩn nút Chi tiết phát âm (chạy 2 lần)", AffiliateStore.copyWith(baseStore, null, null, null, 4095)),
                new PlatinumTouchpointDebugScreen("16-scored-k12", "16 · Câu nói K12 chấm 62 — không có \"Không nghe được\"", AffiliateStore.copyWith(baseStore, null, null, null, 8190)),
                new PlatinumTouchpointDebugScreen("17-locked-premium", "17 · Sheet khoá — Premium", AffiliateStore.copyWith(baseStore, null, null, null, 7935)),
                new PlatinumTouchpointDebugScreen("17-locked-free", "17 · Sheet khoá — Free", AffiliateStore.copyWith(baseStore, PlanTier.FREE, null, null, 7933)),
                new PlatinumTouchpointDebugScreen("17-unlocked", "17 · Sheet mở đủ — Platinum", AffiliateStore.copyWith(baseStore, PlanTier.PLATINUM, null, null, 7933)),
                new PlatinumTouchpointDebugScreen("17-error", "17 · Sheet khoá — MSG_9 Đọc lại", AffiliateStore.copyWith(baseStore, null, "error", null, 7927)),
                new PlatinumTouchpointDebugScreen("17-one-sound", "17 · Chế độ khoá, 1 lỗi âm 0 cao độ — không thẻ khoá, không che gì", AffiliateStore.copyWith(baseStore, null, "good", null, 7927)),
                new PlatinumTouchpointDebugScreen("18-card", "18 · Câu nói kế — thẻ \"Câu vừa rồi khó phát âm?\"", AffiliateStore.copyWith(baseStore, null, null, null, 8063)),
                new PlatinumTouchpointDebugScreen("18-sheet-locked", "18 · Sheet khoá của câu vừa bỏ (p7_card)", AffiliateStore.copyWith(baseStore, null, null, null, 7423)),
                new PlatinumTouchpointDebugScreen("18-sheet-unlocked", "18 · Sheet câu vừa bỏ — Platinum (Luyện lại câu này)", AffiliateStore.copyWith(baseStore, PlanTier.PLATINUM, null, null, 7421)),
                new PlatinumTouchpointDebugScreen("19-link", "19 · Link \"Không nói được lúc này?\"", AffiliateStore.copyWith(baseStore, null, null, null, 8127)),
                new PlatinumTouchpointDebugScreen("19-sheet", "19 · Sheet tạm tắt câu nói", AffiliateStore.copyWith(baseStore, null, null, null, 7103))
        });
    }
}
