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

    /**
     * Binds a layout whose root is the button and whose sentence is the JapaneseSentenceView
     * sentence_view (frame_button_pair); the root fills both button slots, as the adapters build
     * it. A missing sentence view fails at once with its resource name.
     */
    public static FrameButtonPairBinding bind(View rootView) {
        int id = com.belmevex.heyjapan.R.id.sentence_view;
        JapaneseSentenceView sentence = rootView.findViewById(id);
        if (sentence == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        FrameButton root = (FrameButton) rootView;
        return new FrameButtonPairBinding(root, root, sentence, 0);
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
