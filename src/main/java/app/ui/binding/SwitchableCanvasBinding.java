/*
 * Stores a root ViewGroup, three further views and a layoutIndex. getRoot uses the index to cast
 * the root to the type of the layout it came from: LinearLayout, LinearButton,
 * BelmeRiaResultTileView or BelmeRiaWritingCanvasView. The only constructor accepts any index
 * without checking it.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaResultTileView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingCanvasView;


// Canvas-related wrappers whose root type depends on the layout index.
public final class SwitchableCanvasBinding implements ViewBinding {
    /**
     * Chooses the cast in getRoot, so it must agree with the runtime class of rootGroup.
     */
    public final int layoutIndex;

    @NonNull
    public final ViewGroup rootGroup;
    @NonNull
    public final View leadingView;
    @NonNull
    public final View tileView;
    @NonNull
    public final View canvasView;

    /**
     * A plain LinearLayout with index 3 is stored here without error. It fails later with
     * ClassCastException, when getRoot casts it to BelmeRiaWritingCanvasView.
     */
    public SwitchableCanvasBinding(@NonNull ViewGroup rootGroup, @NonNull View leadingView, @NonNull View tileView, @NonNull View canvasView, int layoutIndex) {
        this.layoutIndex = layoutIndex;
        this.rootGroup = rootGroup;
        this.leadingView = leadingView;
        this.tileView = tileView;
        this.canvasView = canvasView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Values above 2 and negative values all take the default cast to
        // BelmeRiaWritingCanvasView.
        switch (layoutIndex) {
            case 0:
                return (LinearLayout) rootGroup;
            case 1:
                return (LinearButton) rootGroup;
            case 2:
                return (BelmeRiaResultTileView) rootGroup;
            default:
                return (BelmeRiaWritingCanvasView) rootGroup;
        }
    }

}
