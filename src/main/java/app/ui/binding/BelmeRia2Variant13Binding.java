package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton;
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.ui.VideoSubtitleTabView;

/**
 * A constructor of the merged BelmeRiaBinding2, moved here because nothing in the tree creates it: its
 * parameter types (ActionBarView) are in no file. The lines are as they stood there; the
 * fields are the ones it sets.
 */
public final class BelmeRia2Variant13Binding {
    public final Object container;
    public final Object extra;
    public final Object firstView;
    public final Object labelView;
    public final Object secondView;
    public final Object thirdView;
    public final int variant;

    public BelmeRia2Variant13Binding(VideoSubtitleTabView container, RecyclerView firstView, LinearLayout layout,
            FrameLayout secondView, ViewButton thirdView, ViewButton labelView, ActionBarView extra) {
        this.variant = 13;
        this.container = container;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.labelView = labelView;
        this.extra = extra;
    }
}
