/*
 * Runs the action of one theme-card button, chosen by kind at construction. Each branch reads
 * holder.theme at click time, not when the listener was made, so after the holder is rebound the
 * same listener acts on the new theme. Kinds 0 and 1 queue the theme's download, kind 2 logs an
 * apply event and applies the theme, and any other kind logs a try event, records the try in
 * preferences and then queues the download. Every branch does nothing when the theme or the dialog
 * it needs is missing.
 */
package app.melratec;

import app.callbacks3.ActionCallback;
import app.popup2.MelraTecDialog;

import com.belmevex.heyjapan.model.remote_config.AppThemeObject;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class ThemeButtonClick implements ActionCallback {
    public final int kind;
    public final ThemeViewHolder holder;
    public final MelraTecDialog dialog;

    /**
     * kind selects the branch in execute; ThemeViewHolder passes the values 0 to 3.
     */
    public ThemeButtonClick(ThemeViewHolder themeViewHolder, MelraTecDialog melraTecDialog, int i) {
        this.kind = i;
        this.holder = themeViewHolder;
        this.dialog = melraTecDialog;
    }

    @Override
    public final void execute() {
        AppThemeObject appThemeObject;
        AppThemeObject appThemeObject2;
        AppThemeObject appThemeObject3;
        switch (this.kind) {
            case 0:
                ThemeViewHolder themeViewHolder = this.holder;
                AppThemeObject appThemeObject4 = themeViewHolder.theme;
                // The download is queued only for a theme with non-empty data and a dialog to
                // receive it.
                if (appThemeObject4 != null && appThemeObject4.getData() != null && !themeViewHolder.theme.getData().isEmpty() && this.dialog != null) {
                    appThemeObject = themeViewHolder.theme;
                    this.dialog.queueDownload(appThemeObject);
                    return;
                }
                return;
            case 1:
                ThemeViewHolder themeViewHolder2 = this.holder;
                AppThemeObject appThemeObject5 = themeViewHolder2.theme;
                // Same check and action as kind 0.
                if (appThemeObject5 != null && appThemeObject5.getData() != null && !themeViewHolder2.theme.getData().isEmpty() && this.dialog != null) {
                    appThemeObject2 = themeViewHolder2.theme;
                    this.dialog.queueDownload(appThemeObject2);
                    return;
                }
                return;
            case 2:
                ThemeViewHolder themeViewHolder3 = this.holder;
                AppThemeObject appThemeObject6 = themeViewHolder3.theme;
                // Applying needs only an id, not data; the id is appended to the event name.
                if (appThemeObject6 != null && appThemeObject6.getId() != null && this.dialog != null) {
                    StringBuilder sb = new StringBuilder("popup_themegalery_apply_");
                    appThemeObject3 = themeViewHolder3.theme;
                    sb.append(appThemeObject3.getId());
                    // The event is logged before applyTheme runs.
                    AnalyticsManager.getInstance().trackEvent(null, sb.toString());
                    this.dialog.applyTheme(appThemeObject3);
                    return;
                }
                return;
            default:
                ThemeViewHolder themeViewHolder4 = this.holder;
                AppThemeObject appThemeObject7 = themeViewHolder4.theme;
                if (appThemeObject7 != null && appThemeObject7.getData() != null && !themeViewHolder4.theme.getData().isEmpty()) {
                    MelraTecDialog melraTecDialog = this.dialog;
                    if (melraTecDialog != null) {
                        appThemeObject = themeViewHolder4.theme;
                        // The dialog must still be attached to an activity before anything is
                        // logged or stored.
                        if (melraTecDialog.getActivity() != null && melraTecDialog.isAdded()) {
                            AnalyticsManager.getInstance().trackEvent(null, "popup_themegalery_try_click");
                            AppPreferences instance = AppPreferences.getInstance();
                            String id = appThemeObject.getId();
                            // Stores the server timestamp against the theme id, then sets the
                            // app_theme_tried flag, both before the download is queued.
                            instance.setAppThemeTimeTried(AppPreferences.getInstance().getTimeStampServer(), id);
                            AppPreferences.getInstance().prefs.edit().putBoolean("app_theme_tried", true).apply();
                            melraTecDialog.queueDownload(appThemeObject);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
