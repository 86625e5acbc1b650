package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;

/**
 * View holder for the views MediaPlayerFragment looks up in its layout; the constructor takes them in
 * that lookup order.
 */
public final class MediaBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageButton actionButton;
    public final ImageView imageButton;
    public final FrameLayout mediaContainer;
    public final TextView stepLabel;
    public final TextView stepTitle;
    public final PlayerView playerView;

    public MediaBinding(LinearLayout rootView, ImageButton actionButton, ImageView imageButton, FrameLayout mediaContainer, TextView stepLabel, TextView stepTitle, PlayerView playerView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.imageButton = imageButton;
        this.mediaContainer = mediaContainer;
        this.stepLabel = stepLabel;
        this.stepTitle = stepTitle;
        this.playerView = playerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

