package app.gift;

import adstorage.AdStore;
import ecosystem.gift.EcosystemProducts;
import ecosystem.gift.GiftBenefit;
import ecosystem.gift.GiftPayload;
import ecosystem.gift.GiftTier;
import ecosystem.gift.ProductInfo;
import ecosystem.gift.ProductTier;

import java.util.Arrays;
import java.util.Collections;

public final class GiftSheetStore {
    public final AdStore store;

    public GiftSheetStore(AdStore preferenceStore) {
        this.store = preferenceStore;
    }

    /**
     * A missing or non-Boolean stored value counts as not received. A null id makes concat throw
     * NullPointerException.
     */
    public final boolean hasReceivedGiftSheet(String id) {
        Object value = this.store.get("ecosystem_gift_sheet_received_".concat(id));
        Boolean bool = value instanceof Boolean ? (Boolean) value : null;
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    /**
     * Takes the gift sheet of the pending purchase (its product id under
     * "ecosystem_gift_sheet_pending_sku", its owner under "..._pending_owner"): the pending entry is
     * cleared and, with an owner, marked received, so the sheet shows once. Its tier and lifetime
     * flag come from the product id; it lists every gift benefit and no partner codes yet. Null when
     * nothing is pending, the owner already received it, or the product carries no gift.
     */
    public final GiftPayload nextSheet() {
        Object sku = this.store.get("ecosystem_gift_sheet_pending_sku");
        if (!(sku instanceof String) || ((String) sku).isEmpty()) {
            return null;
        }
        Object owner = this.store.get("ecosystem_gift_sheet_pending_owner");
        String ownerKey = owner instanceof String && !((String) owner).isEmpty() ? (String) owner : null;
        this.store.getHelper().removeValue("ecosystem_gift_sheet_pending_sku");
        this.store.getHelper().removeValue("ecosystem_gift_sheet_pending_owner");
        if (ownerKey != null) {
            if (hasReceivedGiftSheet(ownerKey)) {
                return null;
            }
            this.store.put(Boolean.TRUE, "ecosystem_gift_sheet_received_".concat(ownerKey));
        }
        ProductInfo info = EcosystemProducts.INSTANCE.parseProduct((String) sku);
        if (info == null) {
            return null;
        }
        GiftTier tier = info.getTier() == ProductTier.PLATINUM ? GiftTier.PLATINUM : GiftTier.PREMIUM;
        return new GiftPayload(tier, info.isForever(), Arrays.asList(GiftBenefit.values()), Collections.emptyList());
    }
}
