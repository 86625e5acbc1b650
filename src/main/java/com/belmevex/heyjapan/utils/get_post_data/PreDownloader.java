/*
 * Keeps the per-language pre-downloaded lesson content, the daily counters and the media files in
 * step with the server, with refreshData as the entry point. refreshData checks three throttles
 * stored in AppPreferences (server time, lessons and lesson topics), and each one skips its fetch
 * when the last auto-update was less than 60 seconds ago. It then tries the on-disk cache through
 * loadCachedLessons and finally starts the video downloads. resetDailyStats rolls the daily and
 * weekly counters when the server-time date changes. downloadTopics walks a topic list one entry
 * at a time and hands each stale topic to a version-check callback. Most of the work is
 * asynchronous, so these methods return before their downloads or callbacks finish.
 */
package com.belmevex.heyjapan.utils.get_post_data;

import android.os.AsyncTask;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.lesson.VersionJSONObject;
import com.belmevex.heyjapan.model.lesson_topic.LessonTopicsJSONObject;
import com.belmevex.heyjapan.model.ExpObject;
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeCallback;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.utils.retrofit.UserLevelCallback;
import com.belmevex.heyjapan.utils.retrofit.UserRepository;
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.DownloadCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.belmevex.heyjapan.activity.BaseActivity;

import app.callbacks3.ActionCallback;

import app.log.CronetDownloader;
import app.subtitle.AppCallbackAdapter;
import unzip.UnzipTask;
import app.support3.AppHelpers;

public final class PreDownloader {
    public final BaseActivity context;
    /**
     * Folder name under the app files dir, suffixed with the language resource string so each
     * language keeps its own cache.
     */
    public final String preDownloadDir;
    public final ActionCallback callback;
    public VersionJSONObject version;
    public LessonListJSONObject lessonList;
    public boolean downloadFlag = false;

    public PreDownloader(BaseActivity context, ActionCallback callback) {
        this.context = context;
        this.preDownloadDir = "pre_download_" + context.getString(R.string.b_language);
        this.callback = callback;
    }

    /**
     * Recursive walk over lessonList starting at index i. Null entries, entries without a topic id
     * and topics auto-updated within the last minute are skipped by recursing with i + 1, and
     * reaching the end reports downloadFlag through onToggled. A stale topic stops this call's
     * recursion and passes the index, list, flag and retry count to TopicVersionCheckCallback. Any
     * further progress through the list therefore happens from that callback. Each skipped entry
     * in a run adds one stack frame.
     */
    public final void downloadTopics(int i, List lessonList, boolean downloadFlag, int retryCount, LessonResponseHandler onTogglePreDownloader) {
        if (i >= lessonList.size()) {
            onTogglePreDownloader.onToggled(downloadFlag);
            return;
        }

        // The cast assumes every element is a LessonTopicsJSONObject.Lesson; an element of any
        // other type throws ClassCastException.
        LessonTopicsJSONObject.Lesson lesson = (LessonTopicsJSONObject.Lesson) lessonList.get(i);
        if (lesson == null || lesson.getTopicId() == null) {
            downloadTopics(i + 1, lessonList, downloadFlag, retryCount, onTogglePreDownloader);
            return;
        }

        // Skip topics that were updated within the last minute
        boolean foundRecent = Math.abs(System.currentTimeMillis() - AppPreferences.getInstance().getLastTimeAutoUpdate(lesson.getTopicId())) < 60000;
        // Math.abs also counts a stored time up to one minute in the future as recent.
        if (foundRecent) {
            downloadTopics(i + 1, lessonList, downloadFlag, retryCount, onTogglePreDownloader);
            return;
        }

        RetrofitRouter.getInstance().fetchByKey(lesson.getTopicId(), new TopicVersionCheckCallback(this, retryCount, onTogglePreDownloader, downloadFlag, i, lessonList, lesson));
    }

    /**
     * The three callbacks go only to the fetchAllItems handler, so they are not invoked when the
     * server-time check is throttled.
     */
    public final void refreshData(ActionCallback onResetImmutable, ActionCallback onResetFrequency, ActionCallback onTrackBadge) {
        // Example: a last update 30,000 ms ago is under 60,000, so local time is used instead of
        // fetching from the server.
        boolean foundRecent = Math.abs(System.currentTimeMillis() - AppPreferences.getInstance().getLastTimeAutoUpdate("time_server")) < 60000;
        if (foundRecent) {
            // The stored server timestamp only moves forward: it is set to now when it is zero or
            // older than now, and left alone when it is already ahead of the device clock.
            if (AppPreferences.getInstance().getTimeStampServer() == 0) {
                AppPreferences.getInstance().setTimeStampServerAndFirstOpen(new Date().getTime());
            } else if (new Date().getTime() > AppPreferences.getInstance().getTimeStampServer()) {
                AppPreferences.getInstance().setTimeStampServerAndFirstOpen(new Date().getTime());
            }

            // The widget's active time is seeded once from the server timestamp and is never
            // overwritten here.
            if (AppPreferences.getInstance().getTimeActiveWidget() == 0) {
                AppPreferences.getInstance().putTimeActiveWidget(AppPreferences.getInstance().getTimeStampServer());
            }

            // Only this throttled branch calls resetDailyStats directly.
            resetDailyStats();
        } else {
            RetrofitRouter.getInstance().fetchAllItems(new LessonResponseHandler(this, onResetImmutable, onResetFrequency, onTrackBadge));
        }

        // A true result means the unzip of the cached icons has started, so the lesson list is not
        // fetched again.
        boolean loadedCache = loadCachedLessons();
        if (!loadedCache) {
            foundRecent = Math.abs(System.currentTimeMillis() - AppPreferences.getInstance().getLastTimeAutoUpdate("lesson" + this.context.getString(R.string.b_language))) < 60000;
            if (!foundRecent) {
                // Deleting the old folder first means a failed fetch leaves no stale files for a
                // later loadCachedLessons call to pick up, because that method requires the folder
                // to exist.
                File preFolderLesson = new File(this.context.getFilesDir(), this.preDownloadDir);
                if (preFolderLesson.exists()) {
                    HeyJapanHelper.deleteDirectory(context.getFilesDir() + "/" + this.preDownloadDir);
                }
                RetrofitRouter.getInstance().fetchPostData(this.context.getString(R.string.b_language), AppPreferences.getInstance().getAccessToken(), new LessonResponseHandler(this, 1));
            }
        }

        LessonResponseHandler onTogglePreDownloader = new LessonResponseHandler(this, 0);
        // When the topics were updated recently, the handler runs immediately instead of waiting
        // for fetchByName.
        foundRecent = Math.abs(System.currentTimeMillis() - AppPreferences.getInstance().getLastTimeAutoUpdate("lesson_topics" + this.context.getString(R.string.b_language))) < 60000;
        if (foundRecent) {
            onTogglePreDownloader.execute();
        } else {
            RetrofitRouter.getInstance().fetchByName(this.context.getString(R.string.b_language), new TaggedDispatchCallback(5, this, onTogglePreDownloader));
        }

        // Video downloads start on every call, regardless of the throttles above.
        downloadVideos();
    }

    /**
     * Returns true only when the folder exists, version.json and lessons.json both parse, and the
     * icon zip is present. Any missing or empty piece, or a JSON error, returns false so that
     * refreshData fetches fresh data. On success it returns before the unzip ends, and
     * MultiModeCallback receives the parsed version and lesson list.
     */
    public final boolean loadCachedLessons() {
        File preDownloadFolder = new File(context.getFilesDir(), preDownloadDir);
        if (!preDownloadFolder.exists()) return false;
        String versionFileContent = HeyJapanHelper.readFileText(context, preDownloadDir + "/version.json");
        if (versionFileContent.isEmpty()) return false;
        VersionJSONObject cachedVersion;
        try {
            cachedVersion = new Gson().fromJson(versionFileContent, VersionJSONObject.class);
        } catch (JsonSyntaxException ignored) {
            return false;
        }

        String lessonFileContent = HeyJapanHelper.readFileText(context, preDownloadDir + "/lessons.json");
        if (lessonFileContent.isEmpty()) return false;
        LessonListJSONObject cachedLessonList;
        try {
            cachedLessonList = new Gson().fromJson(lessonFileContent, LessonListJSONObject.class);
        } catch (JsonSyntaxException ignored) {
            return false;
        }

        // Only the last path segment is used here, to locate the zip already saved inside the
        // pre-download folder.
        String nameIconZip = HeyJapanHelper.getFileNameFromUrl("https://cdn.example/assets/icon_all.zip");
        String iconZipPath = context.getFilesDir() + "/" + preDownloadDir + "/" + nameIconZip;
        File iconZipFile = new File(iconZipPath);
        if (!iconZipFile.exists()) return false;

        // Removing the previous icon_all folder before unzipping keeps old icons from mixing with
        // the new set.
        HeyJapanHelper.deleteDirectory(context.getFilesDir() + "/icon_all");
        MultiModeCallback unzipCallback = new MultiModeCallback(this, cachedVersion, cachedLessonList, 1);
        // Uses the shared thread pool so the unzip is not queued behind other AsyncTasks on the
        // default serial executor.
        new UnzipTask("icon_all", iconZipFile, null, context.getFilesDir(), unzipCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        return true;
    }

    /**
     * Works from the stored server timestamp, not the device clock. It formats that timestamp as a
     * dd/MM/yyyy string in the default time zone and compares it with the stored day, so a change
     * of calendar date, not a span of 24 hours, marks a new day.
     */
    public final void resetDailyStats() {
        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        Date today = new Date(AppPreferences.getInstance().getTimeStampServer());
        String currentDayOfMonth = sdf.format(today);
        boolean isNewDay = !AppPreferences.getInstance().getDayOfMonth().equals(currentDayOfMonth);
        if (isNewDay) {
            // Locale.ENGLISH fixes the short weekday names (Mon, Tue and so on), so the lowercased
            // switch cases below match whatever the device locale is.
            SimpleDateFormat sdf2 = new SimpleDateFormat("E", Locale.ENGLISH);
            String currentDayOfWeek = sdf2.format(today);

            // On a new day the online time and daily progress restart at 0 and the reward count at
            // 5.
            AppPreferences.getInstance().setNewDay(true);
            AppPreferences.getInstance().putTimeOnlineToday(0);
            AppPreferences.getInstance().putNumberRewards(5);
            AppPreferences.getInstance().setNumberDailyProgress(0);

            // Handles hiragana, then katakana. A kind whose stored daily time is 0 is skipped;
            // otherwise its time is cleared, its daily folder is deleted if present, and event 10
            // is posted on the default EventBus.
            for (int i = 0; i < 2; i++) {
                String langType = (i == 0) ? "hiragana" : "katakana";
                if (AppPreferences.getInstance().getTimeDailyAlphabet("alphabet_today_" + langType) == 0) continue;

                AppPreferences.getInstance().putTimeDailyAlphabet(langType, 0L);

                File dailyPath = new File(context.getFilesDir(), String.format(context.getString(R.string.file_dir), "alphabet_today_" + langType));
                if (dailyPath.exists()) {
                    HeyJapanHelper.deleteDirectory(context.getFilesDir() + "/" + String.format(context.getString(R.string.file_dir), "alphabet_today_" + langType));
                }
                AppHelpers.postIntEvent(10, org.greenrobot.eventbus.EventBus.getDefault());
            }

            // The weekly experience is rolled only for signed-in users whose stored week parses; a
            // JSON error leaves processWeek null and skips the roll.
            if (AppPreferences.getInstance().getSignInCount() > 0) {
                ExpObject processWeek = null;
                if (!AppPreferences.getInstance().getProcessWeek().isEmpty()) {
                    try {
                        processWeek = new Gson().fromJson(AppPreferences.getInstance().getProcessWeek(), ExpObject.class);
                    } catch (JsonSyntaxException ignored) {
                    }
                }

                if (processWeek != null) {
                    Date oldDayOfMonth;
                    try {
                        oldDayOfMonth = sdf.parse(AppPreferences.getInstance().getDayOfMonth());
                    } catch (ParseException e) {
                        oldDayOfMonth = null;
                    }

                    if (oldDayOfMonth != null) {
                        // Whole days, truncated, from midnight of the stored date to the server
                        // time; e.g. a stored date two calendar days back with a server time of
                        // 10:00 gives about 2.4 days, so dif is 2.
                        long dif = (today.getTime() - oldDayOfMonth.getTime()) / (60 * 60 * 24 * 1000);
                        // Today's slot and the next day's are always zeroed, and each earlier day
                        // is zeroed when dif exceeds its distance back from today. Example: today
                        // "wed" with dif 2 clears Wed, Thu and Tue but keeps Mon, and a dif of 6
                        // or more clears all seven days.
                        switch (currentDayOfWeek.toLowerCase()) {
                            case "wed": {
                                processWeek.setExpWed(0);
                                processWeek.setExpThu(0);
                                if (dif > 1) processWeek.setExpTue(0);
                                if (dif > 2) processWeek.setExpMon(0);
                                if (dif > 3) processWeek.setExpSun(0);
                                if (dif > 4) processWeek.setExpSat(0);
                                if (dif > 5) processWeek.setExpFri(0);
                                break;
                            }

                            case "sun": {
                                processWeek.setExpSun(0);
                                processWeek.setExpMon(0);
                                if (dif > 1) processWeek.setExpSat(0);
                                if (dif > 2) processWeek.setExpFri(0);
                                if (dif > 3) processWeek.setExpThu(0);
                                if (dif > 4) processWeek.setExpWed(0);
                                if (dif > 5) processWeek.setExpTue(0);
                                break;
                            }

                            case "tue": {
                                processWeek.setExpTue(0);
                                processWeek.setExpWed(0);
                                if (dif > 1) processWeek.setExpMon(0);
                                if (dif > 2) processWeek.setExpSun(0);
                                if (dif > 3) processWeek.setExpSat(0);
                                if (dif > 4) processWeek.setExpFri(0);
                                if (dif > 5) processWeek.setExpThu(0);
                                break;
                            }

                            case "mon": {
                                processWeek.setExpMon(0);
                                processWeek.setExpTue(0);
                                if (dif > 1) processWeek.setExpSun(0);
                                if (dif > 2) processWeek.setExpSat(0);
                                if (dif > 3) processWeek.setExpFri(0);
                                if (dif > 4) processWeek.setExpThu(0);
                                if (dif > 5) processWeek.setExpWed(0);
                                break;
                            }

                            case "sat": {
                                processWeek.setExpSat(0);
                                processWeek.setExpSun(0);
                                if (dif > 1) processWeek.setExpFri(0);
                                if (dif > 2) processWeek.setExpThu(0);
                                if (dif > 3) processWeek.setExpWed(0);
                                if (dif > 4) processWeek.setExpTue(0);
                                if (dif > 5) processWeek.setExpMon(0);
                                break;
                            }

                            case "fri": {
                                processWeek.setExpFri(0);
                                processWeek.setExpSat(0);
                                if (dif > 1) processWeek.setExpThu(0);
                                if (dif > 2) processWeek.setExpWed(0);
                                if (dif > 3) processWeek.setExpTue(0);
                                if (dif > 4) processWeek.setExpMon(0);
                                if (dif > 5) processWeek.setExpSun(0);
                                break;
                            }

                            case "thu": {
                                processWeek.setExpThu(0);
                                processWeek.setExpFri(0);
                                if (dif > 1) processWeek.setExpWed(0);
                                if (dif > 2) processWeek.setExpTue(0);
                                if (dif > 3) processWeek.setExpMon(0);
                                if (dif > 4) processWeek.setExpSun(0);
                                if (dif > 5) processWeek.setExpSat(0);
                                break;
                            }
                        }
                        // Written back only when the old date parsed; otherwise the stored week
                        // stays unchanged.
                        AppPreferences.getInstance().setProcessWeek(new Gson().toJson(processWeek));
                    }
                }
            }

            // Saving today's date here is what sends later calls on the same date to the else
            // branch.
            AppPreferences.getInstance().putDayOfWeek(currentDayOfWeek);
            AppPreferences.getInstance().putDayOfMonth(currentDayOfMonth);

        } else {
            AppPreferences.getInstance().setNewDay(false);
        }

        // True only on a repeated day that has a non-empty stored login record.
        boolean isCheckLoginDaily = !AppPreferences.getInstance().isNewDay() && AppPreferences.getInstance().getLoginDaily() != null && !AppPreferences.getInstance().getLoginDaily().isEmpty();
        // The config fetch runs for signed-in users on a new day, when no login record is stored,
        // or when the isCheckLoginDaily preference is set. The formatter and today's date string
        // go to the dispatch callback.
        if ((!isCheckLoginDaily || AppPreferences.getInstance().isCheckLoginDaily()) && AppPreferences.getInstance().getSignInCount() > 0) {
            RetrofitRouter.getInstance().fetchConfig(new UserLevelCallback(new UserRepository(), new TaggedDispatchCallback(6, sdf, currentDayOfMonth), false, false, false, false));
        }
    }

    /**
     * Ensures that three prompt clips exist in the files dir in two voices: under their plain
     * names and as copies prefixed with male_. The first pass stops at the first missing or empty
     * file. Only then does the second pass queue a CronetDownloader job for each missing or empty
     * file, taking the plain clip from the audios folder and the male one from audios_male under
     * the same file name.
     */
    public final void downloadAudioFiles() {
        String[] audioFileNames = {"わ.mp3", "じん.mp3", "お酒.mp3"};
        boolean isNeedDownload;
        int tt;

        isNeedDownload = false;
        loop:
        for (tt = 0; tt <= 1; tt++) {
            for (int i = 0; i < audioFileNames.length; i++) {
                String nameMale = "male_" + audioFileNames[i];
                String fileName = tt != 0 ? nameMale : audioFileNames[i];
                String filePath = context.getFilesDir() + "/" + fileName;
                File file = new File(filePath);
                if (!file.exists() || file.length() <= 0) {
                    isNeedDownload = true;
                    // The label exits both loops at once, since one missing file is enough to
                    // start the download pass.
                    break loop;
                }
            }
        }

        if (isNeedDownload) {
            for (tt = 0; tt <= 1; tt++) {
                for (int i = 0; i < audioFileNames.length; i++) {
                    String nameMale = "male_" + audioFileNames[i];
                    String fileName = tt == 0 ? audioFileNames[i] : nameMale;
                    String filePath = context.getFilesDir() + "/" + fileName;
                    File file = new File(filePath);
                    if (file.exists() && file.length() > 0) continue;

                    String url = (tt == 0) ? "https://cdn.example/assets/audios/" + audioFileNames[i] : "https://cdn.example/assets/audios_male/" + audioFileNames[i];
                    CronetDownloader.getInstance().start(context, url, filePath);
                }
            }
        }
    }

    /**
     * Fetch video urls và download về getExternalFilesDir/video
     */
    public final void downloadVideos() {
        // The setting holds a JSON array of URL strings. Malformed JSON is swallowed and nothing
        // is downloaded; a parsed list hands each URL to downloadVideo in order.
        String settingVideo = AppPreferences.getInstance().getPaywallVideoUrl();
        if (settingVideo == null || settingVideo.isEmpty()) {
            return;
        }

        try {
            Gson gson = new Gson();
            Type listType = new StringListTypeToken().getType();
            List<String> videoUrls = gson.fromJson(settingVideo, listType);

            if (videoUrls == null || videoUrls.isEmpty()) {
                return;
            }

            for (String url : videoUrls) {
                downloadVideo(url);
            }

        } catch (JsonSyntaxException ignored) {
        }
    }

    /**
     * Download video và lưu với file name lấy từ last segment của URL
     */
    public final void downloadVideo(String url) {
        if (url == null || url.isEmpty()) return;

        // Sanitize URL: remove [ ] " " and trim whitespace
        url = url.trim();
        // One layer of brackets, then one of quotes, is stripped, so a value like ["dir/clip.mp4"]
        // becomes dir/clip.mp4. A lone "[" or quote character matches both ends and throws in
        // substring; the exception is caught and the value is left unchanged.
        if (url.startsWith("[") && url.endsWith("]")) {
            try {
                url = url.substring(1, url.length() - 1).trim();
            } catch (Exception ignored) {
            }
        }
        if (url.startsWith("\"") && url.endsWith("\"")) {
            try {
                url = url.substring(1, url.length() - 1).trim();
            } catch (Exception ignored) {
            }
        }

        // With no slash, lastIndexOf returns -1 and the whole string becomes the file name; a
        // trailing slash gives an empty name.
        String fileName = url.substring(url.lastIndexOf("/") + 1);

        File dir = new File(context.getExternalFilesDir(null), "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, fileName);

        // Check if file already exists
        if (file.exists()) {
            // Any existing file counts as done, even a partial or empty one.
            return;
        }

        String path = file.getAbsolutePath();

        // The listener is set on the shared DownloadCallback instance just before each download
        // starts.
        DownloadCallback.getInstance().listener = new AppCallbackAdapter(5);
        DownloadCallback.getInstance().downloadFile(url, path);
    }

}
