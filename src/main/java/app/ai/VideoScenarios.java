/*
 * Lists nine debug previews for the video summary, the in-video pronunciation list and the
 * sentence detail tabs, each built from a small state object.
 */
package app.ai;

import app.pronunciation.DetailTab;
import app.blackfriday.PlanTier;
import com.bumptech.glide.BindingHelpers;
import java.util.List;

public abstract class VideoScenarios {

    /**
     * VideoScreen takes null, or "non_platinum" for the entry whose label mentions hide_for.
     * VideoPronList's flag is true only for "07-single", the one-sentence video. SentenceDetail
     * takes the tab to open.
     */
    public static final List videoScenarios = BindingHelpers.listOfElements(new PlatinumTouchpointDebugScreen[]{
            new PlatinumTouchpointDebugScreen("06-content", "06 · Tổng kết video — nút Chi tiết phát âm (khung A)", new VideoScreen(null)),
            new PlatinumTouchpointDebugScreen("06-hidden", "06 · Tổng kết video — hide_for ẩn chỉ số + nút (khung B, chạy 2 lần)", new VideoScreen("non_platinum")),
            new PlatinumTouchpointDebugScreen("07-premium", "07 · Phát âm trong video — Premium (khung A)", new VideoPronList(PlanTier.PREMIUM, false)),
            new PlatinumTouchpointDebugScreen("07-free", "07 · Phát âm trong video — Free (khung B)", new VideoPronList(PlanTier.FREE, false)),
            new PlatinumTouchpointDebugScreen("07-loading", "07 · Phát âm trong video — câu 1 đang phân tích (khung C, lần đầu)", new VideoPronList(PlanTier.PREMIUM, false)),
            new PlatinumTouchpointDebugScreen("07-platinum", "07 · Phát âm trong video — Platinum (khung D)", new VideoPronList(PlanTier.PLATINUM, false)),
            new PlatinumTouchpointDebugScreen("07-single", "07 · Phát âm trong video — video 1 câu (khung E)", new VideoPronList(PlanTier.PREMIUM, true)),
            new PlatinumTouchpointDebugScreen("08-pronunciation", "08 · Chi tiết câu 1 — tab Phát âm (khung A)", new SentenceDetail(DetailTab.PRONUNCIATION)),
            new PlatinumTouchpointDebugScreen("08-pitch", "08 · Chi tiết câu 1 — tab Cao độ (khung B)", new SentenceDetail(DetailTab.PITCH))
    });
}
