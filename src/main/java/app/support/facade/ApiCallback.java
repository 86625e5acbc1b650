package app.support.facade;

import app.ads3.ToStringHelper;
import app.billing.plan.CallbackBridge;
import app.callbacks3.ItemCallback;
import app.collection.LongSparseMap;
import app.coroutine.state.HttpResponse;
import app.network.ApiResponse;
import app.network.RetrofitCall;
import app.network.RetrofitCallback;
import app.pager.FragmentPageAdapter;
import app.sort.CallbackAdapter;
import app.task3.TaskDispatcher;

import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback;
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.LegacyCallKind;
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.LegacyCallOutcome;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrofit callback that reports a call's outcome to a TaggedDispatchCallback.
 *
 * <p>An AtomicBoolean guarantees that only the first of onResponse or onFailure
 * is reported; later calls for the same request are ignored.
 */
public final class ApiCallback implements RetrofitCallback {
    /**
     * These untyped fields are cast per method. For example, owner is a FragmentPageAdapter in
     * updateMaxLifecycle but a CallbackAdapter in the Retrofit callbacks, so an instance suits
     * only one role.
     */
    public long selectedItemId;
    public Object dispatcher;
    public Object executed;
    public Object callback;
    public Object target;
    public Object owner;

    /**
     * Throws IllegalStateException when the parent is not a ViewPager2, including a null parent.
     */
    public static ViewPager2 findViewPager(RecyclerView view) {
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewPager2)) {
            throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
        }
        return (ViewPager2) parent;
    }

    // Builds the config container from the stored fields.
    public AbstractChatState buildConfig() throws JSONException {
        // Arguments are passed positionally as dispatcher, callback, target, executed,
        // selectedItemId, owner. A field of another type throws ClassCastException.
        return new AbstractChatState((JSONObject) dispatcher, (Date) callback, (JSONArray) target, (JSONObject) executed,
                selectedItemId, (JSONArray) owner);
    }

    // Resumes the fragment of the current page and caps the other added fragments at STARTED.
    public void updateMaxLifecycle(boolean force) {
        FragmentPageAdapter adapter = (FragmentPageAdapter) owner;
        CallbackBridge bridge = adapter.lifecycleCallbacks;
        LongSparseMap fragments = adapter.fragments;
        FragmentManager fragmentManager = adapter.fragmentManager;
        // Does nothing while fragmentManager.N() is true or while the pager is not idle (scroll
        // state 0).
        if (!fragmentManager.N() && ((ViewPager2) target).getScrollState() == 0) {
            if (fragments.size() == 0) {
                return;
            }
            if (adapter.getItemCount() != 0) {
                int currentItem = ((ViewPager2) target).getCurrentItem();
                if (currentItem < adapter.getItemCount()) {
                    long itemId = adapter.getItemId(currentItem);
                    // Reapplies states only when the current page's item id changed, unless force
                    // is set.
                    if (itemId != selectedItemId || force) {
                        Fragment fragment = (Fragment) fragments.get(itemId);
                        // selectedItemId is updated only for an added fragment, so a page whose
                        // fragment is not ready is retried on the next call.
                        if (fragment != null && fragment.isAdded()) {
                            selectedItemId = itemId;
                            androidx.fragment.app.a_2 transaction =
                                    androidx.datastore.preferences.protobuf.g_2.g(fragmentManager, fragmentManager);
                            ArrayList list = new ArrayList<>();
                            int index = 0;
                            Fragment primary = null;
                            // Every other added fragment gets STARTED and loses menu visibility.
                            // The selected one is remembered and set to RESUMED after the loop.
                            for (int i = 0; i < fragments.size(); i++) {
                                long key = fragments.keyAt(i);
                                Fragment candidate = (Fragment) fragments.valueAt(i);
                                if (candidate.isAdded()) {
                                    if (key != selectedItemId) {
                                        transaction.k(candidate, Lifecycle.State.STARTED);
                                        ArrayList events = new ArrayList<>();
                                        Iterator iterator = ((CopyOnWriteArrayList) bridge.listeners).iterator();
                                        if (iterator.hasNext()) {
                                            throw ToStringHelper.failOn(iterator);
                                        }
                                        list.add(events);
                                    } else {
                                        primary = candidate;
                                    }
                                    candidate.setMenuVisibility(key == selectedItemId);
                                }
                            }
                            if (primary != null) {
                                transaction.k(primary, Lifecycle.State.RESUMED);
                                ArrayList events = new ArrayList<>();
                                Iterator iterator = ((CopyOnWriteArrayList) bridge.listeners).iterator();
                                if (iterator.hasNext()) {
                                    throw ToStringHelper.failOn(iterator);
                                }
                                list.add(events);
                            }
                            // Commits only when the transaction holds operations. Collected events
                            // are dispatched in reverse order, so the primary fragment's events
                            // come first.
                            if (!transaction.a.isEmpty()) {
                                transaction.h();
                                Collections.reverse(list);
                                int size = list.size();
                                while (index < size) {
                                    Object o = list.get(index);
                                    index++;
                                    List events = (List) o;
                                    CallbackBridge.dispatchAll(events);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResponse(RetrofitCall call, ApiResponse response) {
        long selectedItemId = this.selectedItemId;
        CallbackAdapter adapter = (CallbackAdapter) this.owner;
        TaggedDispatchCallback target = (TaggedDispatchCallback) this.target;
        ItemCallback callback = (ItemCallback) this.callback;
        HttpResponse httpResponse = response.httpResponse;
        final int statusCode = httpResponse.code;
        ((TaskDispatcher) dispatcher).run();
        if (!((AtomicBoolean) executed).compareAndSet(false, true)) {
            return;
        }

        // A non-successful HTTP response still reaches the callback, then is logged as HTTP_ERROR
        // with its status code.
        if (!httpResponse.successful) {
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

        // If the callback throws s_2, it is called a second time with null, and the outcome is
        // PARSE_ERROR with that exception's simple class name.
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
    public void onFailure(RetrofitCall call, Throwable t) {
        ((TaskDispatcher) dispatcher).run();
        if (!((AtomicBoolean) executed).compareAndSet(false, true)) {
            return;
        }
        ItemCallback callback = (ItemCallback) this.callback;
        if (callback != null) {
            callback.onItem(null);
        }

        LegacyCallKind callResult = t instanceof InterruptedIOException
                ? LegacyCallKind.TIMEOUT
                : LegacyCallKind.FAILED;
        ((TaggedDispatchCallback) target).logNetworkError(new LegacyCallOutcome(
                callResult,
                CallbackAdapter.elapsedSince((CallbackAdapter) this.owner, this.selectedItemId),
                null,
                t.getClass().getSimpleName()
        ));
    }
}
