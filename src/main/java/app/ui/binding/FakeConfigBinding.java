package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * Binding for activity_fake_config, the debug fake remote-config screen (FakeConfigActivity):
 * headerView the top bar (padded below the status bar) holding the four action buttons,
 * searchField the key filter, tabContainer the one-line summary (key count, fetch time, status)
 * and resultList the entries.
 */
public final class FakeConfigBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout headerView;

    @NonNull
    public final TextButton searchButton;

    @NonNull
    public final TextButton syncButton;

    @NonNull
    public final TextButton manageTagBtn;

    @NonNull
    public final TextButton reviewBtn;

    @NonNull
    public final EditText searchField;

    @NonNull
    public final TextView tabContainer;

    @NonNull
    public final RecyclerView resultList;

    /** The empty-list text, shown while no entry matches. */
    @NonNull
    public final TextView tagGroup;

    private FakeConfigBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerView,
            @NonNull TextButton searchButton, @NonNull TextButton syncButton,
            @NonNull TextButton manageTagBtn, @NonNull TextButton reviewBtn,
            @NonNull EditText searchField, @NonNull TextView tabContainer,
            @NonNull RecyclerView resultList, @NonNull TextView tagGroup) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.searchButton = searchButton;
        this.syncButton = syncButton;
        this.manageTagBtn = manageTagBtn;
        this.reviewBtn = reviewBtn;
        this.searchField = searchField;
        this.tabContainer = tabContainer;
        this.resultList = resultList;
        this.tagGroup = tagGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FakeConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FakeConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_fake_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FakeConfigBinding bind(@NonNull View rootView) {
        // Any missing child breaks out of the block and is reported by its resource id.
        int id;
        missingId: {
            id = R.id.fake_config_header;
            LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.fake_config_refresh;
            TextButton searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }
            id = R.id.fake_config_action_1;
            TextButton syncButton = ViewBindings.findChildViewById(rootView, id);
            if (syncButton == null) {
                break missingId;
            }
            id = R.id.fake_config_action_2;
            TextButton manageTagBtn = ViewBindings.findChildViewById(rootView, id);
            if (manageTagBtn == null) {
                break missingId;
            }
            id = R.id.fake_config_action_3;
            TextButton reviewBtn = ViewBindings.findChildViewById(rootView, id);
            if (reviewBtn == null) {
                break missingId;
            }
            id = R.id.fake_config_search;
            EditText searchField = ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                break missingId;
            }
            id = R.id.fake_config_status;
            TextView tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }
            id = R.id.fake_config_list;
            RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }
            id = R.id.fake_config_empty;
            TextView tagGroup = ViewBindings.findChildViewById(rootView, id);
            if (tagGroup == null) {
                break missingId;
            }
            return new FakeConfigBinding((LinearLayout) rootView, headerView, searchButton,
                    syncButton, manageTagBtn, reviewBtn, searchField, tabContainer, resultList, tagGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
