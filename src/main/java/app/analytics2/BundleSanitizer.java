package app.analytics2;

import android.os.Bundle;

import app.fensatix.CrashShieldHandler;

import java.util.HashSet;
import java.util.Iterator;

public final class BundleSanitizer {
    public static final BundleSanitizer INSTANCE = new BundleSanitizer();
    public static boolean enabled;
    public static HashSet<String> blockedKeys;

    /**
     * Removes each key in blockedKeys from the bundle in place. Does nothing when disabled, when
     * the bundle is null, or once CrashShieldHandler has flagged this class.
     */
    public static final void removeBlockedKeys(Bundle bundle) {
        if (CrashShieldHandler.isObjectCrashing(BundleSanitizer.class)) {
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
            // Failures are reported to CrashShieldHandler instead of reaching the caller.
            CrashShieldHandler.handleThrowable(BundleSanitizer.class, throwable);
        }
    }

    static {
        blockedKeys = new HashSet<>();
    }
}
