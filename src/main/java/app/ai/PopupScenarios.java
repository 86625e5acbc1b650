/*
 * Lists ten debug previews for the subscription-expiry popups. Eight entries wrap an
 * ExpiryPopupPreview fixed to one AnimationTask value. The last two wrap an ExpiryHomeFlow built
 * from a day offset and a plan tier. Entries are not sorted by id: "09-today" and
 * "10-one-price-error" follow the other 10 entries.
 */
package app.ai;

import app.blackfriday.PlanTier;
import com.bumptech.glide.BindingHelpers;
import java.util.List;

public abstract class PopupScenarios {

    /**
     * The ExpiryHomeFlow day offset is signed and matches its label, 3 for E = today +3 and -7 for
     * E = today −7.
     */
    public static final List popupScenarios = BindingHelpers.listOfElements(new PlatinumTouchpointDebugScreen[]{
            new PlatinumTouchpointDebugScreen("09-content", "09 · Popup còn 3 ngày — giá thường (khung A)", new ExpiryPopupPreview(AnimationTask.BEFORE_CONTENT)),
            new PlatinumTouchpointDebugScreen("09-sale", "09 · Popup còn 3 ngày — đang sale (khung B)", new ExpiryPopupPreview(AnimationTask.BEFORE_SALE)),
            new PlatinumTouchpointDebugScreen("09-price-error", "09 · Popup còn 3 ngày — giá lỗi (khung C)", new ExpiryPopupPreview(AnimationTask.BEFORE_PRICE_ERROR)),
            new PlatinumTouchpointDebugScreen("10-platinum-selected", "10 · Popup sau hạn — thẻ Platinum chọn (khung A)", new ExpiryPopupPreview(AnimationTask.AFTER_PLATINUM_SELECTED)),
            new PlatinumTouchpointDebugScreen("10-premium-selected", "10 · Popup sau hạn — thẻ Premium chọn, sale (khung B)", new ExpiryPopupPreview(AnimationTask.AFTER_PREMIUM_SELECTED)),
            new PlatinumTouchpointDebugScreen("10-price-error", "10 · Popup sau hạn — giá lỗi (khung C)", new ExpiryPopupPreview(AnimationTask.AFTER_PRICE_ERROR)),
            new PlatinumTouchpointDebugScreen("09-today", "09 · Popup ngày E — hết hạn hôm nay", new ExpiryPopupPreview(AnimationTask.BEFORE_TODAY)),
            new PlatinumTouchpointDebugScreen("10-one-price-error", "10 · Popup sau hạn — thẻ Premium giá lỗi", new ExpiryPopupPreview(AnimationTask.AFTER_ONE_PRICE_ERROR)),
            new PlatinumTouchpointDebugScreen("09-home", "09 · Đường Home thật — Premium, E = hôm nay +3 (đăng nhập)", new ExpiryHomeFlow(3, PlanTier.PREMIUM)),
            new PlatinumTouchpointDebugScreen("10-home", "10 · Đường Home thật — Free, E = hôm nay −7 (đăng nhập Free)", new ExpiryHomeFlow(-7, PlanTier.FREE))
    });
}
