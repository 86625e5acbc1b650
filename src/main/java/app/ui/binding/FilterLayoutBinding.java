package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding shared by two debug log screens; variant records which layout built the instance.
 * Variant 0, the log-message list (fragment_debug_log_messages, FilterFragment): option1 clears the
 * log, option2 is the empty view, option3 the title, option4 the count text, option5 the level chips.
 * Variant 1, the analytics-event list (fragment_debug_log_events, HistoryFragment): option1 is the
 * empty view, option2 logs a test event, option3 clears the log, option4 the count text; option5 is null.
 */
public final class FilterLayoutBinding implements ViewBinding {
    public final int variant;
    public final LinearLayout root;
    public final RecyclerView recyclerView;
    public final View option1;
    public final View option2;
    public final View option3;
    public final TextView option4;
    public final ChipGroup option5;

    public FilterLayoutBinding(LinearLayout root, RecyclerView recyclerView, View option1, View option2, View option3,
                               TextView option4, ChipGroup option5, int variant) {
        this.variant = variant;
        this.root = root;
        this.recyclerView = recyclerView;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
    }

    @Override
    public View getRoot() {
        return root;
    }

    private static <T extends View> T require(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    /** Variant 0: the log-message list. */
    public static FilterLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_debug_log_messages, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return new FilterLayoutBinding((LinearLayout) rootView,
                require(rootView, R.id.debug_log_list),
                require(rootView, R.id.debug_log_clear),
                require(rootView, R.id.debug_log_empty),
                require(rootView, R.id.debug_log_title),
                require(rootView, R.id.debug_log_count),
                require(rootView, R.id.debug_log_levels),
                0);
    }

    /** Variant 1: the analytics-event list. */
    public static FilterLayoutBinding inflateEvents(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_debug_log_events, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return new FilterLayoutBinding((LinearLayout) rootView,
                require(rootView, R.id.debug_event_list),
                require(rootView, R.id.debug_event_empty),
                require(rootView, R.id.debug_event_test),
                require(rootView, R.id.debug_event_clear),
                require(rootView, R.id.debug_event_count),
                null,
                1);
    }
}
