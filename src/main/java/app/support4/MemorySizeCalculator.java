/*
 * Gathers the inputs for memory sizing: the activity manager, a CallbackBridge over the display
 * metrics, and a multiplier. The multiplier is 4 before Android O and 1 from O on, and it is set
 * to 0 on O-or-later devices that report low RAM.
 */
package app.support4;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.billing.plan.CallbackBridge;

public final class MemorySizeCalculator {
    public static final int DEFAULT_MULTIPLIER =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 4 : 1;

    public final Context context;
    public final ActivityManager activityManager;
    public final CallbackBridge screenSize;
    public float memoryMultiplier = DEFAULT_MULTIPLIER;


    public MemorySizeCalculator(Context context) {
        this.context = context;
        activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        screenSize = new CallbackBridge(context.getResources().getDisplayMetrics());
        // Below O the low-RAM check is skipped, so those devices keep the multiplier of 4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activityManager.isLowRamDevice()) {
            memoryMultiplier = 0;
        }
    }
}
