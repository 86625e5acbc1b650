package app.gift;

import app.prefs.PreferenceStore;

public final class GiftSheetStore {
    public final PreferenceStore store;

    public GiftSheetStore(PreferenceStore preferenceStore) {
        this.store = preferenceStore;
    }

    /**
     * A missing or non-Boolean stored value counts as not received. A null id makes concat throw
     * NullPointerException.
     */
    public final boolean hasReceivedGiftSheet(String id) {
        Object value = this.store.preferences.get("ecosystem_gift_sheet_received_".concat(id));
        Boolean bool = value instanceof Boolean ? (Boolean) value : null;
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }
}
