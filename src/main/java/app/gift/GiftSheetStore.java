package app.gift;

import adstorage.AdStore;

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
}
