package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.belmevex.heyjapan.clean_architecture.core.event.presentation.EventTextView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayOutlineTextView;
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayParticleView;
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayTalkTintView;

/**
 * A constructor of the merged GamificationEventBinding, moved here because nothing in the tree creates it: its
 * parameter types (ActionBarView) are in no file. The lines are as they stood there; the
 * fields are the ones it sets.
 */
public final class GamificationEventVariant1Binding {
    public final Object actionButton;
    public final Object frameOne;
    public final Object frameThree;
    public final Object frameTwo;
    public final Object header;
    public final Object imageFour;
    public final Object imageOne;
    public final Object imageThree;
    public final Object imageTwo;
    public final Object layoutFour;
    public final Object layoutOne;
    public final Object layoutThree;
    public final Object layoutTwo;
    public final Object mainView;
    public final Object textOne;
    public final Object textThree;
    public final Object textTwo;
    public final int variant;
    public final Object viewEight;
    public final Object viewEleven;
    public final Object viewFifteen;
    public final Object viewFive;
    public final Object viewFour;
    public final Object viewFourteen;
    public final Object viewNine;
    public final Object viewOne;
    public final Object viewSeven;
    public final Object viewSix;
    public final Object viewTen;
    public final Object viewThirteen;
    public final Object viewThree;
    public final Object viewTwelve;
    public final Object viewTwo;

    /**
     * Variant 1, rooted at mainView. frameOne here is an inner FrameLayout, not the root.
     */
    public GamificationEventVariant1Binding(ConstraintLayout mainView, ActionBarView header, TextButton actionButton,
            ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour, ImageView viewOne,
            ImageView viewTwo, ConstraintLayout viewThree, LinearLayout layoutOne, LinearLayout layoutTwo,
            FrameLayout frameOne, FrameLayout frameTwo, LinearLayout layoutThree, LinearLayout layoutFour,
            FrameLayout frameThree, FrameLayout viewFive, EventTextView textOne, EventBlackFridayOutlineTextView textTwo,
            EventTextView textThree, ImageView viewSix, View viewSeven, View viewEight, View viewNine,
            EventBlackFridayParticleView viewTen, View viewEleven, View viewTwelve, View viewThirteen, View viewFour,
            View viewFourteen, EventBlackFridayTalkTintView viewFifteen) {
        this.variant = 1;
        this.mainView = mainView;
        this.header = header;
        this.actionButton = actionButton;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.frameThree = frameThree;
        this.viewFive = viewFive;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.viewSix = viewSix;
        this.viewSeven = viewSeven;
        this.viewEight = viewEight;
        this.viewNine = viewNine;
        this.viewTen = viewTen;
        this.viewEleven = viewEleven;
        this.viewTwelve = viewTwelve;
        this.viewThirteen = viewThirteen;
        this.viewFour = viewFour;
        this.viewFourteen = viewFourteen;
        this.viewFifteen = viewFifteen;
    }
}
