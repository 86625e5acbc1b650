package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorBeltView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorOrderView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaGameTopBarView;

/**
 * Views of the notebook conveyor game screen (fragment_belme_ria_conveyor_game) that
 * VocabConveyorGameFragment binds: the game top bar, the order view (with its hint button) and the
 * conveyor belt.
 */
public final class FragmentBelmeRiaConveyorGameBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final BelmeRiaGameTopBarView topBar;

    @NonNull
    public final BelmeRiaConveyorOrderView orderView;

    @NonNull
    public final BelmeRiaConveyorBeltView conveyor;

    private FragmentBelmeRiaConveyorGameBinding(@NonNull View rootView, @NonNull BelmeRiaGameTopBarView topBar, @NonNull BelmeRiaConveyorOrderView orderView, @NonNull BelmeRiaConveyorBeltView conveyor) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.orderView = orderView;
        this.conveyor = conveyor;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBelmeRiaConveyorGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_belme_ria_conveyor_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBelmeRiaConveyorGameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.view_conveyor_top_bar;
            BelmeRiaGameTopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            id = R.id.view_conveyor_order;
            BelmeRiaConveyorOrderView orderView = ViewBindings.findChildViewById(rootView, id);
            if (orderView == null) {
                break missingId;
            }
            id = R.id.view_conveyor_belt;
            BelmeRiaConveyorBeltView conveyor = ViewBindings.findChildViewById(rootView, id);
            if (conveyor == null) {
                break missingId;
            }
            return new FragmentBelmeRiaConveyorGameBinding(rootView, topBar, orderView, conveyor);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
