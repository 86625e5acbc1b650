package app.analytics2;

import android.os.Bundle;

import app.fensatix.FensaTix;

import java.util.HashSet;
import java.util.Iterator;

public final class BundleSanitizer {
    public static final BundleSanitizer INSTANCE = new BundleSanitizer();
    public static boolean enabled;
    public static HashSet<String> blockedKeys;

    /**
     * Removes each key in blockedKeys from the bundle in place. Does nothing when disabled, when
     * the bundle is null, or once FensaTix has flagged this class.
     */
    public static final void removeBlockedKeys(Bundle bundle) {
        if (FensaTix.isObjectCrashing(BundleSanitizer.class)) {
            return;
        }
        try {
            if (!enabled || bundle == null) {
                return;
            }
            Iterator<String> iterator = blockedKeys.iterator();
            while (iterator.hasNext()) {
                bundle.remove(iterator.next());
            }
        }
        catch (Throwable throwable) {
            // Failures are reported to FensaTix instead of reaching the caller.
            FensaTix.handleThrowable(BundleSanitizer.class, throwable);
        }
    }

    static {
        blockedKeys = new HashSet<>();
    }
}
