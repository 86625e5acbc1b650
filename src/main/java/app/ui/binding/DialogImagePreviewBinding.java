package app.ui.binding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;

/**
 * Views of the image preview dialog (layout 0x7f0d0138): the frame around the image, the image and
 * its loading bar. ArtPreviewDialog builds it after checking every child.
 */
public final class DialogImagePreviewBinding implements ViewBinding {
    @NonNull
    private final RelativeButton rootView;
    @NonNull
    public final FrameButton frameButton;
    @NonNull
    public final ImageButton imageButton;
    @NonNull
    public final ProgressBar progressBar;

    public DialogImagePreviewBinding(@NonNull RelativeButton rootView, @NonNull FrameButton frameButton, @NonNull ImageButton imageButton, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.frameButton = frameButton;
        this.imageButton = imageButton;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeButton getRoot() {
        return rootView;
    }
}
