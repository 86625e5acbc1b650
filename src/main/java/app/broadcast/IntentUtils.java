/*
 * Tells whether any broadcast receiver matches an intent by asking the package manager, with no
 * query flags.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentUtils {

    public static boolean canResolveBroadcast(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);

        // A null result and an empty result both count as no receiver.
        return receivers != null && receivers.size() > 0;
    }
}
