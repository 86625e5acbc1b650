package app.ui.binding;

import android.view.ViewGroup;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaNoDueBlockView;

/**
 * Moved from SwitchableRootBinding.getRoot, layout index 12: the root of the vocab notebook's
 * no-due block (BelmeRiaNoDueBlockView, a view in no file). Nothing creates a SwitchableRootBinding
 * with index 12.
 */
final class NoDueBlockRootCast {
    private NoDueBlockRootCast() {
    }

    static BelmeRiaNoDueBlockView getRoot(ViewGroup container) {
                return (BelmeRiaNoDueBlockView) container;
    }
}
