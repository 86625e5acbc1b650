package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * View holder for the views IntroduceWordFragment looks up in its layout; the constructor takes them in that
 * lookup order.
 */
public final class PlaceholderViews implements ViewBinding {
    public final LinearLayout rootView;
    public final TextButton doneButton;
    public final ImageButton replayButton;
    public final ImageButton speakerButton;
    public final ImageButton pairedSpeakerButton;
    public final LinearLayout singleLayout;
    public final LinearLayout pairedLayout;
    public final LinearLayout noVideoLayout;
    public final TextView introTextView;
    public final TextView headerRomajiText;
    public final TextView headerSymbolText;
    public final TextView singleRomajiText;
    public final TextButton singleRowLabel;
    public final TextButton pairedRowLabel;
    public final TextButton singleScriptLabel;
    public final TextButton pairedScriptLabel;
    public final TextView singleSymbolText;
    public final TextView pairedSymbolText;
    public final PlayerView playerView;

    public PlaceholderViews(LinearLayout rootView, TextButton doneButton, ImageButton replayButton, ImageButton speakerButton, ImageButton pairedSpeakerButton, LinearLayout singleLayout, LinearLayout pairedLayout, LinearLayout noVideoLayout, TextView introTextView, TextView headerRomajiText, TextView headerSymbolText, TextView singleRomajiText, TextButton singleRowLabel, TextButton pairedRowLabel, TextButton singleScriptLabel, TextButton pairedScriptLabel, TextView singleSymbolText, TextView pairedSymbolText, PlayerView playerView) {
        this.rootView = rootView;
        this.doneButton = doneButton;
        this.replayButton = replayButton;
        this.speakerButton = speakerButton;
        this.pairedSpeakerButton = pairedSpeakerButton;
        this.singleLayout = singleLayout;
        this.pairedLayout = pairedLayout;
        this.noVideoLayout = noVideoLayout;
        this.introTextView = introTextView;
        this.headerRomajiText = headerRomajiText;
        this.headerSymbolText = headerSymbolText;
        this.singleRomajiText = singleRomajiText;
        this.singleRowLabel = singleRowLabel;
        this.pairedRowLabel = pairedRowLabel;
        this.singleScriptLabel = singleScriptLabel;
        this.pairedScriptLabel = pairedScriptLabel;
        this.singleSymbolText = singleSymbolText;
        this.pairedSymbolText = pairedSymbolText;
        this.playerView = playerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
