/*
 * RecyclerView row holder for a SettingsScreenBinding whose rootView, cast to SettingSocialView,
 * becomes the item view. Any other root type fails with ClassCastException when the holder is
 * built.
 */
package app.settings;

import app.ui.binding.SettingsScreenBinding;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.feature.settings.presentation.ui.SettingSocialView;

public final class SettingSocialHolder extends RecyclerView.ViewHolder {
    public final SettingsScreenBinding binding;

    public SettingSocialHolder(SettingsScreenBinding settingsScreenBinding) {
        super((SettingSocialView) settingsScreenBinding.rootView);
        this.binding = settingsScreenBinding;
    }
}
