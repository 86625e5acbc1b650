package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView;


/**
 * The root view is the first button itself. getRoot returns button1 for every variant, so the
 * variant never changes the result.
 */
public final class FrameButtonPairBinding implements ViewBinding {
    // Identifies which layout this binding instance was created for.
    public final int variant;
    public final FrameButton button1;
    public final FrameButton button2;
    public final JapaneseSentenceView sentenceView;

    /**
     * Neither button nor the sentence view is checked for null here.
     */
    public FrameButtonPairBinding(FrameButton btn1Grammar, FrameButton btn2Speaking, JapaneseSentenceView textMatchInfo, int i) {
        this.variant = i;
        this.button1 = btn1Grammar;
        this.button2 = btn2Speaking;
        this.sentenceView = textMatchInfo;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return button1;
            case 1:
                return button1;
            case 2:
                return button1;
            case 3:
                return button1;
            case 4:
                return button1;
            case 5:
                return button1;
            default:
                return button1;
        }
    }
}
