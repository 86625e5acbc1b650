package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaCollectionUndoSnackbar;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout;

/**
 * Views of the notebook collections screen (fragment_belme_ria_collections) that
 * BelmeRiaCollectionFragment and its state collector (CollectionListFlowAdapter) bind: the root
 * (padded by the status bar), the content frame and its tablet scale layout, the collection list,
 * the empty / loading / error / cached-data views, the two frame buttons and two text buttons the
 * fragment wires, and the undo snackbar shown after a swipe delete.
 */
public final class FragmentBelmeRiaCollectionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutCollectionsRoot;

    @NonNull
    public final FrameLayout layoutCollectionsContent;

    @NonNull
    public final BelmeRiaTabletScaleLayout layoutCollectionsScale;

    @NonNull
    public final RecyclerView recyclerCollections;

    @NonNull
    public final View emptyState;

    @NonNull
    public final View loadingState;

    @NonNull
    public final View errorContainer;

    @NonNull
    public final View cacheIndicator;

    @NonNull
    public final FrameButton frameButtonPrimary;

    @NonNull
    public final FrameButton frameButtonSecondary;

    @NonNull
    public final TextButton textButtonPrimary;

    @NonNull
    public final TextButton textButtonSecondary;

    @NonNull
    public final BelmeRiaCollectionUndoSnackbar undoSnackbar;

    private FragmentBelmeRiaCollectionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutCollectionsRoot, @NonNull FrameLayout layoutCollectionsContent, @NonNull BelmeRiaTabletScaleLayout layoutCollectionsScale, @NonNull RecyclerView recyclerCollections, @NonNull View emptyState, @NonNull View loadingState, @NonNull View errorContainer, @NonNull View cacheIndicator, @NonNull FrameButton frameButtonPrimary, @NonNull FrameButton frameButtonSecondary, @NonNull TextButton textButtonPrimary, @NonNull TextButton textButtonSecondary, @NonNull BelmeRiaCollectionUndoSnackbar undoSnackbar) {
        this.rootView = rootView;
        this.layoutCollectionsRoot = layoutCollectionsRoot;
        this.layoutCollectionsContent = layoutCollectionsContent;
        this.layoutCollectionsScale = layoutCollectionsScale;
        this.recyclerCollections = recyclerCollections;
        this.emptyState = emptyState;
        this.loadingState = loadingState;
        this.errorContainer = errorContainer;
        this.cacheIndicator = cacheIndicator;
        this.frameButtonPrimary = frameButtonPrimary;
        this.frameButtonSecondary = frameButtonSecondary;
        this.textButtonPrimary = textButtonPrimary;
        this.textButtonSecondary = textButtonSecondary;
        this.undoSnackbar = undoSnackbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBelmeRiaCollectionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_belme_ria_collections, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBelmeRiaCollectionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.layout_collections_root;
            // The root view itself carries this id.
            LinearLayout layoutCollectionsRoot = (LinearLayout) rootView;
            id = R.id.layout_collections_content;
            FrameLayout layoutCollectionsContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutCollectionsContent == null) {
                break missingId;
            }
            id = R.id.layout_collections_scale;
            BelmeRiaTabletScaleLayout layoutCollectionsScale = ViewBindings.findChildViewById(rootView, id);
            if (layoutCollectionsScale == null) {
                break missingId;
            }
            id = R.id.recycler_collections;
            RecyclerView recyclerCollections = ViewBindings.findChildViewById(rootView, id);
            if (recyclerCollections == null) {
                break missingId;
            }
            id = R.id.layout_collections_empty;
            View emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }
            id = R.id.layout_collections_loading;
            View loadingState = ViewBindings.findChildViewById(rootView, id);
            if (loadingState == null) {
                break missingId;
            }
            id = R.id.layout_collections_error;
            View errorContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }
            id = R.id.view_collections_cache_indicator;
            View cacheIndicator = ViewBindings.findChildViewById(rootView, id);
            if (cacheIndicator == null) {
                break missingId;
            }
            id = R.id.frame_button_primary;
            FrameButton frameButtonPrimary = ViewBindings.findChildViewById(rootView, id);
            if (frameButtonPrimary == null) {
                break missingId;
            }
            id = R.id.frame_button_secondary;
            FrameButton frameButtonSecondary = ViewBindings.findChildViewById(rootView, id);
            if (frameButtonSecondary == null) {
                break missingId;
            }
            id = R.id.text_button_primary;
            TextButton textButtonPrimary = ViewBindings.findChildViewById(rootView, id);
            if (textButtonPrimary == null) {
                break missingId;
            }
            id = R.id.text_button_secondary;
            TextButton textButtonSecondary = ViewBindings.findChildViewById(rootView, id);
            if (textButtonSecondary == null) {
                break missingId;
            }
            id = R.id.view_collections_undo_snackbar;
            BelmeRiaCollectionUndoSnackbar undoSnackbar = ViewBindings.findChildViewById(rootView, id);
            if (undoSnackbar == null) {
                break missingId;
            }
            return new FragmentBelmeRiaCollectionsBinding((LinearLayout) rootView, layoutCollectionsRoot, layoutCollectionsContent, layoutCollectionsScale, recyclerCollections, emptyState, loadingState, errorContainer, cacheIndicator, frameButtonPrimary, frameButtonSecondary, textButtonPrimary, textButtonSecondary, undoSnackbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
