/*
 * Acts as a frame callback whose mode is fixed by the constructor used. With a Context, it posts a
 * StartupTask to the main looper after a delay with random spread. With a Runnable, it runs that
 * Runnable directly inside doFrame.
 */
package app.startup2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class DelayedInitializer implements Choreographer.FrameCallback {
    public final Object target;
    public final int mode;

    public DelayedInitializer(Runnable callback) {
        this.mode = 1;
        this.target = callback;
    }

    public DelayedInitializer(ProfileInstallerInitializer initializer, Context context) {
        this.mode = 0;
        this.target = context;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (this.mode) {
            case 0:
                // schedule the startup task on the main looper after a randomized delay
                Context context = (Context) this.target;
                Handler mainHandler;
                // API 28 and newer get an asynchronous handler from Handler.createAsync, whose
                // messages are not held back by sync barriers. Older versions use a plain handler
                // on the main looper.
                if (Build.VERSION.SDK_INT >= 28) {
                    mainHandler = Handler.createAsync(Looper.getMainLooper());
                } else {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                Random random = new Random();
                int baseDelay = 5000;
                int maxOffset = 1000;
                // Math.max keeps the nextInt bound at least 1, since nextInt rejects a bound of
                // zero. With 1000 the offset ranges from 0 to 999, so the total delay falls
                // between 5000 and 5999 ms.
                int randomOffset = random.nextInt(Math.max(maxOffset, 1));
                int totalDelay = baseDelay + randomOffset;
                long delayMs = totalDelay;
                StartupTask task = new StartupTask(context, 0);
                mainHandler.postDelayed(task, delayMs);
                return;
            default:
                ((Runnable) this.target).run();
        }
    }
}
