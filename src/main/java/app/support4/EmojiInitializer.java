/*
 * Initializer that runs its work off the calling thread. init builds a pool of at most one thread,
 * made by a factory named for emoji compat initialization, and submits a DispatchRunnable given
 * this initializer, the callback and the pool itself.
 */
package app.support4;

import android.content.Context;

import app.common.BaseDecoderUtils;
import app.init.InitializerCallbackHolder;
import com.belmevex.heyjapan.activity.practice.answer.DispatchRunnable;
import com.google.android.exoplayer2.util.b_2;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiInitializer implements InitializerCallbackHolder {
    public final Context context;

    /**
     * Keeps the application context rather than the one passed in, so the initializer does not
     * hold a shorter-lived context.
     */
    public EmojiInitializer(Context context){
        this.context = context.getApplicationContext();
    }

    /**
     * Keeps the context exactly as passed. The boolean is not read.
     */
    public EmojiInitializer(Context context, boolean ignored) {
        this.context = context;
    }

    @Override
    public void init(BaseDecoderUtils callback) {
        b_2 threadFactory = new b_2("EmojiCompatInitializer", 2);

        // Core size 0, at most one thread and an unbounded deque: tasks run one at a time,
        // submissions are never rejected, and an idle thread ends after 15 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1,
                15L,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);

        threadPoolExecutor.execute(new DispatchRunnable(this, callback, threadPoolExecutor, 27));
    }
}
