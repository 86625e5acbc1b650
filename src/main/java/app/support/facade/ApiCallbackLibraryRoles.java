package app.support.facade;

import app.ads3.ToStringHelper;
import app.billing.plan.CallbackBridge;
import app.collection.LongSparseMap;
import app.coroutine.state.HttpResponse;
import app.network.ApiResponse;
import app.network.RetrofitCall;
import app.network.RetrofitCallback;
import app.pager.FragmentPageAdapter;
import android.view.ViewParent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library roles R8 merged into app.support.facade.ApiCallback, moved here because no app code calls them:
 * findViewPager and updateMaxLifecycle (ViewPager2's FragmentStateAdapter fragment max-lifecycle enforcer) and
 * buildConfig (Firebase Remote Config's config container). The fields are ApiCallback's slots under their old names.
 * The lines are as they stood there.
 */
public final class ApiCallbackLibraryRoles {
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

}
