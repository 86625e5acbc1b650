package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.StrokeDrawView;

/**
 * View holder for the views FillKanaFragment looks up in its layout; the constructor takes them in that lookup
 * order.
 */
public final class QuizFrameState implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageButton audioButton;
    public final ImageButton pictureButton;
    public final ImageButton hintButton;
    public final FlowLayout kanaFlow;
    public final TextView romajiText;
    public final StrokeDrawView strokeView;

    public QuizFrameState(LinearLayout rootView, ImageButton audioButton, ImageButton pictureButton, ImageButton hintButton, FlowLayout kanaFlow, TextView romajiText, StrokeDrawView strokeView) {
        this.rootView = rootView;
        this.audioButton = audioButton;
        this.pictureButton = pictureButton;
        this.hintButton = hintButton;
        this.kanaFlow = kanaFlow;
        this.romajiText = romajiText;
        this.strokeView = strokeView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
