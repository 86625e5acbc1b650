/*
 * Reports the outcome of one Retrofit call. Each callback first runs the TaskDispatcher held in
 * configs, then claims the shared AtomicBoolean so only the first of onResponse and onFailure
 * continues. That first callback hands the response, or null, to the optional ItemCallback. It
 * then passes a LegacyCallOutcome to logNetworkError with a kind, an elapsed value from
 * CallbackAdapter.elapsedSince, the HTTP status if any and an exception class name if any.
 */
package app.support.facade;

import app.callbacks3.ItemCallback;
import app.sort.CallbackAdapter;
import app.task3.TaskDispatcher;



import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback;
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.LegacyCallKind;
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.LegacyCallOutcome;

import java.io.InterruptedIOException;
import java.util.concurrent.atomic.AtomicBoolean;


/**
 * Retrofit callback that reports a call's outcome to a TaggedDispatchCallback.
 *
 * <p>An AtomicBoolean guarantees that only the first of onResponse or onFailure
 * is reported; later calls for the same request are ignored.
 */
public final class ApiCallback implements retrofit2.Callback {
    /**
     * Passed with pageAdapter to CallbackAdapter.elapsedSince to compute the elapsed value in
     * every outcome.
     */
    public long selectedItemId;
    public Object configs;
    /**
     * Shared AtomicBoolean; whichever callback flips it from false to true first is the only one
     * that reports.
     */
    public Object executed;
    public Object callback;
    public Object target;
    public Object pageAdapter;

    // findViewPager, buildConfig and updateMaxLifecycle (library roles R8 merged in: ViewPager2's FragmentStateAdapter
    // max-lifecycle enforcer and Firebase Remote Config's config container; no app code calls them) moved to
    // app.support.facade.ApiCallbackLibraryRoles.

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        long selectedItemId = this.selectedItemId;
        CallbackAdapter adapter = (CallbackAdapter) this.pageAdapter;
        TaggedDispatchCallback target = (TaggedDispatchCallback) this.target;
        ItemCallback callback = (ItemCallback) this.callback;
        retrofit2.Response httpResponse = response;
        // Read up front so every outcome logged here carries the HTTP status, a parse failure
        // included.
        final int statusCode = httpResponse.code();
        ((TaskDispatcher) configs).run();
        // The dispatcher has already run above, even when this check then drops a repeated report.
        if (!((AtomicBoolean) executed).compareAndSet(false, true)) {
            return;
        }

        // Non-2xx responses still reach the callback with the raw response, but are logged as
        // HTTP_ERROR with no exception name.
        if (!httpResponse.isSuccessful()) {
            if (callback != null) {
                callback.onItem(response);
            }
            target.logNetworkError(
                    new LegacyCallOutcome(
                            LegacyCallKind.HTTP_ERROR,
                            CallbackAdapter.elapsedSince(adapter, selectedItemId),
                            statusCode,
                            null
                    )
            );
            return;
        }

        // A JsonSyntaxException thrown while the callback handles the response skips the SUCCESS
        // report and is logged instead as PARSE_ERROR.
        try {
            if (callback != null) {
                callback.onItem(response);
            }

            target.logNetworkError(
                    new LegacyCallOutcome(
                            LegacyCallKind.SUCCESS,
                            CallbackAdapter.elapsedSince(adapter, selectedItemId),
                            statusCode,
                            null
                    )
            );
        } catch (com.google.gson.JsonSyntaxException e) {
            LegacyCallKind parseKind = LegacyCallKind.PARSE_ERROR;
            String simpleName = com.google.gson.JsonSyntaxException.class.getSimpleName();
            // The callback is invoked a second time, now with null, so it can react to the
            // unusable body.
            if (callback != null) {
                callback.onItem(null);
            }

            target.logNetworkError(
                    new LegacyCallOutcome(
                            parseKind,
                            CallbackAdapter.elapsedSince(adapter, selectedItemId),
                            statusCode,
                            simpleName
                    )
            );

        }
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable t) {
        ((TaskDispatcher) configs).run();
        // Same single-report guard as onResponse, again checked only after the dispatcher has run.
        if (!((AtomicBoolean) executed).compareAndSet(false, true)) {
            return;
        }
        ItemCallback callback = (ItemCallback) this.callback;
        if (callback != null) {
            callback.onItem(null);
        }

        // InterruptedIOException, which includes socket timeouts, is logged as TIMEOUT and any
        // other throwable as FAILED, with a null status since no response exists.
        LegacyCallKind callResult = t instanceof InterruptedIOException
                ? LegacyCallKind.TIMEOUT
                : LegacyCallKind.FAILED;
        ((TaggedDispatchCallback) target).logNetworkError(new LegacyCallOutcome(
                callResult,
                CallbackAdapter.elapsedSince((CallbackAdapter) this.pageAdapter, this.selectedItemId),
                null,
                t.getClass().getSimpleName()
        ));
    }
}
