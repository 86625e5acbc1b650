/*
 * Holds one theme row in a RecyclerView and wires its six buttons once, when the holder is
 * created.
 */
package app.melratec;

import app.popup2.MelraTecDialog;
import app.ui.binding.LessonItemBinding;
import app.util3.MiscUtils;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.remote_config.AppThemeObject;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {

    public final LessonItemBinding binding;
    /**
     * Not assigned here; the click handlers read it on every click, so it must be set before a
     * button acts, and while it is null those handlers do nothing.
     */
    public AppThemeObject theme;

    /**
     * firstButton and secondButton (kinds 0 and 1) both queue a download, applyButton (kind 2)
     * applies the theme and thirdButton (kind 3) tries it.
     */
    public ThemeViewHolder(LessonItemBinding binding, MelraTecDialog fragment) {
        super((LinearLayout) binding.root);
        this.binding = binding;
        binding.secondButton.applyStyle(new ThemeButtonClick(this, fragment, 1));
        binding.applyButton.applyStyle(new ThemeButtonClick(this, fragment, 2));
        binding.thirdButton.applyStyle(new ThemeButtonClick(this, fragment, 3));
        binding.upgradeButton.applyStyle(new ThemeUpgradeClick(fragment, 0));
        binding.closeButton.applyStyle(new MiscUtils(24));
        binding.firstButton.applyStyle(new ThemeButtonClick(this, fragment, 0));
    }
}
