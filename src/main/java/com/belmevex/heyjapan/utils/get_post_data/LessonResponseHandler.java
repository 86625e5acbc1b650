/*
 * Routes Retrofit replies for the lesson pre-download sequence, picking its work from the mode
 * fixed at construction. A mode-1 reply compares the server's lesson version with the stored one.
 * If they match, it goes straight to audio downloads; if not, it requests the full list with a
 * mode-3 handler. That mode-3 reply lands in the default branch, which stores the list on the
 * loader and starts the icon archive download. Mode 2 settles the server timestamp and resets
 * daily stats. execute walks the cached topics, and onToggled posts the loader's refresh callback.
 */
package com.belmevex.heyjapan.utils.get_post_data;

import android.content.Context;

import retrofit2.Response;

import app.log.CronetDownloader;
import app.log.LogRouter;
import app.support3.AppHelpers;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.lesson.VersionJSONObject;
import com.belmevex.heyjapan.model.lesson_topic.LessonTopicsJSONObject;
import com.belmevex.heyjapan.model.splash.TimeStampJSONObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

import java.io.File;
import java.util.Date;
import java.util.List;

import app.callbacks3.ActionCallback;
import app.callbacks3.ItemCallback;
import app.callbacks3.ToggleListener;

public final class LessonResponseHandler implements ActionCallback, ItemCallback, ToggleListener {
    public final PreDownloader loader;
    /**
     * Selects the onItem branch: 1 checks the lesson version, 2 stores server time, and any other
     * value (3 and 4 are used here) treats the reply as the lesson list; execute and onToggled
     * ignore it.
     */
    public final int mode;

    public LessonResponseHandler(PreDownloader loader, int mode) {
        this.mode = mode;
        this.loader = loader;
    }

    @Override
    public void onToggled(boolean isChecked) {
        // A false flag (no topic changed) does nothing. Otherwise the loader's callback (the
        // screen refresh) is posted to the UI thread of loader.context.
        if (isChecked && loader.callback != null) {
            loader.context.runOnUiThread(loader.callback::execute);
        }
    }

    @Override
    public void execute() {
        List<LessonTopicsJSONObject.Lesson> topics = AppPreferences.getInstance().getLessonTopics();
        // With no cached topics, or an empty list, no topic download is started.
        if (topics != null && !topics.isEmpty()) {
            // Starts at topic index 0 with no forced refresh and zero retries; the new handler is
            // handed down the chain so the per-topic callbacks can report back through its
            // onToggled.
            loader.downloadTopics(0, topics, false, 0, new LessonResponseHandler(loader, 4));
        }
    }

    @Override
    public void onItem(Response response) {
        switch (mode) {
            case 1: // lesson version check
                Context context = loader.context;
                // Only a 200 reply with a body counts; any failure ends the check without
                // recording an update time or downloading anything.
                if (response != null && response.code() == 200 && response.body() != null) {
                    AppPreferences.getInstance().setLastTimeAutoUpdate(System.currentTimeMillis(), "lesson" + context.getString(R.string.key_lesson_2024_v3));
                    VersionJSONObject versionResult = (VersionJSONObject) response.body();
                    if (versionResult.getVersion() != null && !versionResult.getVersion().isEmpty()) {
                        Integer oldVersion = AppPreferences.getInstance().getVersionLesson2024(context.getString(R.string.key_version_2024_v3));
                        // Only the first version entry is compared, using equals on the boxed
                        // values, so a null stored version never matches and the list is fetched
                        // again.
                        if (versionResult.getVersion().get(0).getVersion().equals(oldVersion)) {
                            loader.downloadAudioFiles();
                        } else {
                            loader.version = versionResult;
                            File dir = new File(context.getFilesDir(), loader.preDownloadDir);
                            // mkdirs also creates missing parent folders; the default branch later
                            // writes the icon archive into this same folder under the app's files
                            // directory.
                            if (!dir.exists()) dir.mkdirs();
                            // The mode-3 handler routes this reply to the default branch.
                            RetrofitRouter.getInstance().postWithParams(context.getString(R.string.key_lesson_2024_v3), AppPreferences.getInstance().getAccessToken(), new LessonResponseHandler(loader, 3));
                        }
                    }
                }
                return;

            case 2: // server time
                if (response != null && response.code() == 200 && response.body() != null) {
                    TimeStampJSONObject timeStamp = (TimeStampJSONObject) response.body();
                    AppPreferences.getInstance().setTimeStampServerAndFirstOpen(timeStamp.getTime());
                    AppPreferences.getInstance().setLastTimeAutoUpdate(System.currentTimeMillis(), "time_server");
                } else {
                    // Fallback when the request fails: the device clock replaces the stored server
                    // time only when none is stored (0) or the device is ahead. For example,
                    // stored 1000 and device 900 keeps 1000.
                    if (AppPreferences.getInstance().getTimeStampServer() == 0) {
                        AppPreferences.getInstance().setTimeStampServerAndFirstOpen(new Date().getTime());
                    } else if (new Date().getTime() > AppPreferences.getInstance().getTimeStampServer()) {
                        AppPreferences.getInstance().setTimeStampServerAndFirstOpen(new Date().getTime());
                    }
                }
                // Seeded only once, while the key is still 0, and after either branch, so it takes
                // whichever timestamp was just stored.
                if (AppPreferences.getInstance().prefs.getLong("time_active_widget", 0L) == 0) {
                    long timeServer = AppPreferences.getInstance().getTimeStampServer();
                    AppHelpers.putLongPref(AppPreferences.getInstance().prefs, "time_active_widget", timeServer);
                }
                // Runs whether or not the time request succeeded.
                loader.resetDailyStats();
                return;

            default: // lesson list
                if (response != null && response.code() == 200 && response.body() != null) {
                    LessonListJSONObject list = (LessonListJSONObject) response.body();
                    List<LessonListJSONObject.Lesson> lessons = list.getLessons();

                    // An empty or missing lesson list leaves loader.lessonList unchanged and
                    // starts no download.
                    if (lessons != null && !lessons.isEmpty()) {
                        loader.lessonList = list;
                        String name = HeyJapanHelper.getFileNameFromUrl("https://cdn.example/assets/icon_all.zip");
                        String path = loader.context.getFilesDir() + "/" + loader.preDownloadDir + "/" + name;

                        // The log sink is set before start so the download's events go to a mode-1
                        // LogRouter bound to this loader.
                        CronetDownloader.getInstance().setLogSink(new LogRouter(loader, 1));
                        CronetDownloader.getInstance().start(loader.context,
                                "https://cdn.example/assets/icon_all.zip",
                                path
                        );
                    }
                }
                return;
        }
    }

    // The given callbacks are not kept; this handler always runs in server-time mode.
    public LessonResponseHandler(PreDownloader loader, ActionCallback first, ActionCallback second, ActionCallback third) {
        this.mode = 2;
        this.loader = loader;
    }
}
