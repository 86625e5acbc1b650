package app.homevideo;

import android.view.View;

import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.ui.VideoSubtitleTabView;

import kotlin.jvm.functions.Function0;

/**
 * Click listener that forwards to the subtitle tab's callbacks. The handler is read at click time.
 */
public final class SubtitleTabClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoSubtitleTabView view;

    public SubtitleTabClickListener(VideoSubtitleTabView videoSubtitleTabView, int i) {
        this.kind = i;
        this.view = videoSubtitleTabView;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 (the header and the romaji switch) both call onToggleRomaji. Every other
        // value (the upgrade button) calls onUpgradeClick. A null handler means the click does nothing.
        switch (this.kind) {
            case 0:
                Function0 function0 = this.view.getOnToggleRomaji();
                if (function0 != null) {
                    function0.invoke();
                }
                return;
            case 1:
                Function0 function02 = this.view.getOnToggleRomaji();
                if (function02 != null) {
                    function02.invoke();
                }
                return;
            default:
                Function0 function03 = this.view.getOnUpgradeClick();
                if (function03 != null) {
                    function03.invoke();
                }
                return;
        }
    }
}
