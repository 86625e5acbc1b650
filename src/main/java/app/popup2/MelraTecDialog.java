/*
 * Bottom sheet that shows the stored app themes in a horizontal list, downloads chosen themes one
 * at a time, and applies a theme by saving its id and restarting the host activity. queueDownload
 * adds a theme to pendingThemes and calls downloadNextTheme. downloadNextTheme starts a download
 * for the head of the queue while downloading is false. A ThemeDownloadListener reports progress
 * back through updateProgress, and on error it drops the head and starts the next theme.
 * onViewCreated creates the adapter and a one-second timer; onDestroyView cancels all downloads
 * and that timer.
 */
package app.popup2;

import com.belmevex.heyjapan.R;
import text.StringConcat;

import app.dispatch8.ContentAdapter;

import app.ui.binding.RecyclerBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.melratec.ThemeUpgradeClick;
import app.log.CronetDownloader;
import app.holder.CharUtils;
import util.AppUtils;

import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.OldMainActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.model.remote_config.AppThemeObject;
import com.belmevex.heyjapan.model.remote_config.ConfigNotifyObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import billing.SubscriptionUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class MelraTecDialog extends BottomSheetDialogFragment {
    /**
     * Queue of themes waiting to download, where index 0 is the theme being fetched.
     * ThemeDownloadListener.error removes index 0, so queue order must match the order downloads
     * start.
     */
    public final ArrayList<AppThemeObject> pendingThemes = new ArrayList<>();
    /**
     * Stops downloadNextTheme from starting a second download. The listener sets it true in debug
     * and false in error.
     */
    public boolean downloading = false;
    public ContentAdapter adapter;
    public RecyclerBinding binding;
    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    public Timer refreshTimer;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 2132017164);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_melra_tec, container, false);
        // missingId tracks the lookup in progress, so the exception below names the first required
        // view that is absent.
        int missingId = R.id.image_close;
        ImageButton imageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.image_close);
        if (imageButton != null) {
            missingId = 2131365241;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131365241);
            if (recyclerView != null) {
                LinearButton root = (LinearButton) view;
                binding = new RecyclerBinding(root, imageButton, recyclerView, 0);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList list = AppPreferences.getInstance().getAppThemes();
        adapter = new ContentAdapter(list, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        binding.primaryButton.applyStyle(new ThemeUpgradeClick(this, 1));

        // The null check keeps a recreated view from stacking a second timer. DelayedTask runs at
        // once and then every 1000 ms until onDestroyView cancels it.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new DelayedTask(this, 0), 0L, 1000L);
        }

        // Writes the preview flag only while it is still false.
        if (!AppPreferences.getInstance().prefs.getBoolean("preview_app_theme", false)) {
            AppPreferences.getInstance().setPreviewAppTheme();
        }

        AnalyticsManager.getInstance().trackEvent(null, "popup_themegalery_scr_view");
    }

    @Override
    public final void onDestroyView() {
        // Cancels the downloader first, so no listener calls back into a fragment without a view.
        // The timer is nulled so the next onViewCreated schedules a new one.
        CronetDownloader.getInstance().cancelAll();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
        super.onDestroyView();
    }

    public final void queueDownload(AppThemeObject theme) {
        if (getActivity() == null || !isAdded()) return;
        // A theme already in the queue is ignored, so a double tap gives one analytics event and
        // one download.
        if (!pendingThemes.contains(theme)) {
            pendingThemes.add(theme);
            AnalyticsManager.getInstance().trackEvent(null, "popup_themegalery_download_click");
            // Shows 0 progress for the theme before the download starts.
            updateProgress(0, theme.getId());
            File dir = new File(getActivity().getFilesDir(), "theme");
            if (!dir.exists()) dir.mkdirs();
            downloadNextTheme();
        }
    }

    public final void downloadNextTheme() {
        // Does nothing on an empty queue or while a download runs. ThemeDownloadListener.error
        // calls back here to move the queue on.
        if (getActivity() == null || !isAdded() || pendingThemes.isEmpty() || downloading) return;
        AppThemeObject theme = pendingThemes.get(0);
        File filesDir = getActivity().getFilesDir();
        String id = theme.getId();
        String data = theme.getData();
        String folder = StringConcat.concat("theme/", id);
        File file = new File(filesDir, folder);
        // Deletes earlier contents of theme/<id>, so a re-download starts in an empty folder.
        if (file.exists()) {
            HeyJapanHelper.deleteDirectory(filesDir + "/" + folder);
        }
        file.mkdirs();

        String fileName = HeyJapanHelper.getFileNameFromUrl(data);
        // The archive keeps the file name from its URL: data ending in /dark.zip is saved as
        // <filesDir>/theme/<id>/dark.zip. The listener rebuilds this same path to unzip it.
        String filePath = filesDir + "/" + folder + "/" + fileName;
        ThemeDownloadListener downloadListener = new ThemeDownloadListener(this, theme);
        // The downloader holds one log sink, so each download installs its own listener before
        // start.
        CronetDownloader.getInstance().setLogSink(downloadListener);
        // The server timestamp is appended as ?v=<timestamp>, so the requested URL changes with it
        // while the saved file name does not.
        CronetDownloader.getInstance().start(getContext(),
                CharUtils.builderOf(data, "?v=").append(AppPreferences.getInstance().getTimeStampServer()).toString(),
                filePath);
    }

    /**
     * Progress 200 removes the theme's entry; any other value, including -1 from a failure, is
     * stored. Example: (45, a) maps a to 45, then (200, a) removes a, while (200, b) with no b
     * entry skips the redraw.
     */
    public final void updateProgress(int progress, String id) {
        if (adapter == null) return;
        HashMap<String, Integer> stateMap = (HashMap<String, Integer>) adapter.getState();
        if (progress != 200) {
            stateMap.put(id, progress);
            adapter.notifyDataSetChanged();
        } else if (stateMap.containsKey(id)){
            stateMap.remove(id);
            adapter.notifyDataSetChanged();
        }
    }

    public final void applyTheme(AppThemeObject theme) {
        if (getActivity() == null || !isAdded()) return;
        AnalyticsManager.getInstance().trackEvent(null, "popup_themegalery_apply_click");
        // If the applied theme has a tried value above 1 and there is no subscription, its try
        // reminder is cancelled before switching.
        AppThemeObject object = AppPreferences.getInstance().getAppTheme();
        if ((object != null) && (object.getId() != null)) {
            if (AppPreferences.getInstance().getAppThemeTimeTried(object.getId()) > 1 && !SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
                AppUtils.cancelNotification(getActivity(), "try_theme_id");
            }
        }

        // Saved before the restart below, so the restarted activity reads the new theme id.
        AppPreferences.getInstance().prefs.edit().putString("app_theme_current", theme.getId()).apply();

        // Schedule a reminder for a theme that is being tried
        if (AppPreferences.getInstance().getAppThemeTimeTried(theme.getId()) > 1 && !SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
            // Uses the tried value in milliseconds: one day after it, but not before the server
            // time. Example: tried at T with server time T+2 h gives T+24 h, while server time
            // T+30 h gives T+30 h.
            long triggerTime = Math.max(AppPreferences.getInstance().getAppThemeTimeTried(theme.getId()) + 86_400_000L, AppPreferences.getInstance().getTimeStampServer());

            if (getActivity() != null) {
                ConfigNotifyObject config = AppPreferences.getInstance().getConfigNotify(AppPreferences.getInstance().getLanguageDevice());
                if (config != null) {
                    String notificationTitle = config.getTitle();
                    String notificationContent = config.getDescription();
                    if (notificationTitle != null && notificationContent != null)
                        AppUtils.scheduleNotification(getActivity(), "try_theme_id", notificationTitle, notificationContent, triggerTime);
                }
            }
        }

        // Only these two activity types are restarted; with any other host the theme is saved and
        // the dialog just dismisses.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).restartApp();
        } else if (getActivity() instanceof OldMainActivity) {
            ((OldMainActivity) getActivity()).restartApp();
        }
        dismiss();
    }
}
