package app.ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;

/**
 * Views of the layout v3_notebook_mistake_item (a mistake row of BelmeRiaAdapter2), which the adapter
 * looks up itself.
 */
public final class MistakeRowBinding implements ViewBinding {
    public final LinearButton root;
    public final FrameButton audioButton;
    public final TextButton infoButton;
    public final BelmeRiaLineBoxTextView wordText;
    public final BelmeRiaLineBoxTextView meaningText;
    public final View divider;

    public MistakeRowBinding(LinearButton root, FrameButton audioButton, TextButton infoButton,
            BelmeRiaLineBoxTextView wordText, BelmeRiaLineBoxTextView meaningText, View divider) {
        this.root = root;
        this.audioButton = audioButton;
        this.infoButton = infoButton;
        this.wordText = wordText;
        this.meaningText = meaningText;
        this.divider = divider;
    }

    @Override
    public LinearButton getRoot() {
        return root;
    }
}
