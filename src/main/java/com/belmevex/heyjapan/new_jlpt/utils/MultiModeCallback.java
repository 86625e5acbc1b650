package com.belmevex.heyjapan.new_jlpt.utils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;
import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.lesson.VersionJSONObject;
import com.belmevex.heyjapan.utils.get_post_data.PreDownloader;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.util.List;

import android.content.Context;

import app.callbacks3.ActionCallback;
import app.lesson.ui.AnswerRenderState;
import app.model2.AnswerItem;
import kotlin.jvm.functions.Function1;
import app.callbacks3.ProgressListener;
import app.callbacks3.ToggleListener;
import app.callbacks3.ValueListener;
import app.callbacks3.ItemCallback;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.utils.instance.TaskResultCallback;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import retrofit2.Response;

/**
 * One callback object for several listeners; kind selects what each callback does with the
 * captured objects.
 * 0: the audio link of SpeakTextHelper.speakWithListener arrives (target = the listener told when
 * the playback ends, first = the context, second = the spoken text).
 * 1: the cached icon zip of PreDownloader.loadCachedLessons is unpacked (target = the loader,
 * first = its cached version, second = its cached lesson list).
 * 6: lesson progress of a daily mission (first = the one-slot message buffer, second = the
 * mission lesson, third = the message template).
 * 30: UserRepository.parseAchievement's user-level reply (target = the repository, first = the
 * listener told once the merged achievement is uploaded, may be null; second = the local achievement
 * JSON; third = it parsed).
 * 22-29: a tap on an answer row of ItemAdapter's lesson question lists (target = the list's
 * AnswerRenderState, first = the row's AnswerItem, second = the screen's pick callback; one kind
 * per question layout).
 * 30: the tv_backup_now button of HeyJapanHelper.showThreeButtonDialog (target = the activity,
 * first = the caller's ActionCallback, second = the dialog): closes the dialog and runs the
 * caller's fallback action instead of installing the Google app.
 */
public final class MultiModeCallback implements ToggleListener, ProgressListener, ValueListener, ActionCallback, ItemCallback {
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public MultiModeCallback(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = null;
        this.kind = kind;
    }

    /** Kind 30, see the class comment. */
    public MultiModeCallback(Object target, Object first, Object second) {
        this(target, first, second, 30);
    }

    public MultiModeCallback(int kind, Object first, Object second, Object third) {
        this.target = null;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    /** Kind 30: the achievement sync of UserRepository.parseAchievement (see onItem). */
    public MultiModeCallback(Object target, Object first, Object second, Object third) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = 30;
    }

    /**
     * Kind 30, as app.account2.UserRepository.syncUserLevel does: the server's "achievement" entry
     * of user/userLevelGet ("()" stands for quotes there) takes in the local copy (matchAchievement)
     * and is uploaded back through userLevelUpdateList; the listener gets the upload's reply. A
     * failed read, a missing entry or unreadable JSON ends the sync without calling the listener.
     */
    @Override
    public void onItem(Response response) {
        if (kind != 30) return;
        ValueListener listener = (ValueListener) first;
        AchievementJSONObject localAchievement = (AchievementJSONObject) third;
        if (response == null || response.code() != 200 || !(response.body() instanceof UserLevelObject)) return;
        UserLevelObject userLevel = (UserLevelObject) response.body();
        if (userLevel.getUser() == null) return;
        String serverJson = null;
        for (UserLevelObject.User user : userLevel.getUser()) {
            if ("achievement".equals(user.getTitle())) {
                serverJson = user.getContent();
                break;
            }
        }
        if (serverJson == null || serverJson.trim().isEmpty()) return;
        AchievementJSONObject serverAchievement;
        try {
            serverAchievement = new Gson().fromJson(serverJson.replace("()", "\""), AchievementJSONObject.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        if (serverAchievement == null) return;
        serverAchievement.matchAchievement(localAchievement, true);
        String json = new Gson().toJson(serverAchievement).replace("\"", "()");
        RetrofitRouter.getInstance().sendPair("achievement", json, new TaskResultCallback(listener, 1));
    }

    @Override
    public void onToggled(boolean success) {
        if (kind != 1) return;
        PreDownloader loader = (PreDownloader) target;
        VersionJSONObject version = (VersionJSONObject) first;
        LessonListJSONObject lessonList = (LessonListJSONObject) second;
        // A failed unzip keeps the cache folder, so the next start tries it again.
        if (!success) return;
        loader.version = version;
        loader.lessonList = lessonList;
        if (version.getVersion() != null && !version.getVersion().isEmpty() && version.getVersion().get(0).getVersion() != null) {
            // Stored under the key the version check of LessonResponseHandler reads, so the next
            // check with the same version goes straight to the audio files.
            AppPreferences.getInstance().prefs.edit().putInt("version_lesson_2024_v3_" + loader.context.getString(R.string.key_version_2024_v3), version.getVersion().get(0).getVersion()).apply();
        }
        String code = loader.context.getString(R.string.language);
        List<LessonListJSONObject.Lesson> newLessons = lessonList.getLessons();
        // Carries the learner's progress over from the stored list, as TopicLessonsMergeCallback
        // does for a topic.
        LessonListJSONObject cachedLessonList = LessonListInstance.getInstance().getLessonListObject(code);
        if (newLessons != null && cachedLessonList != null && cachedLessonList.getLessons() != null) {
            for (LessonListJSONObject.Lesson oldLesson : cachedLessonList.getLessons()) {
                if (oldLesson.getType() == null || oldLesson.getKeyId() == null) continue;
                for (LessonListJSONObject.Lesson newLesson : newLessons) {
                    if (newLesson.getType() == null || newLesson.getKeyId() == null) continue;
                    if (oldLesson.getCurrentUnit() > 0 && newLesson.getKeyId().equals(oldLesson.getKeyId())) {
                        newLesson.setCurrentUnit(oldLesson.getCurrentUnit());
                        break;
                    }
                }
            }
        }
        LessonListInstance.getInstance().saveLessonListObject(lessonList, code);
        // The pre-download is used up: the next start checks the version again instead of
        // unpacking the same files.
        HeyJapanHelper.deleteDirectory(loader.context.getFilesDir() + "/" + loader.preDownloadDir);
        loader.downloadAudioFiles();
        if (loader.callback != null) {
            loader.context.runOnUiThread(loader.callback::execute);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void execute() {
        if (kind == 30) {
            ((android.app.Dialog) second).dismiss();
            if (first != null) ((ActionCallback) first).execute();
            return;
        }
        if (kind < 22 || kind > 29) return;
        AnswerRenderState state = (AnswerRenderState) target;
        AnswerItem item = (AnswerItem) first;
        // Once the answer is shown, and for options already ruled out, a tap changes nothing; the
        // adapter draws those rows as locked.
        if (state.isShowAnswer() || state.getDisabledAnswerIds().contains(item.getAnswerId())) return;
        ((Function1<Object, Object>) second).invoke(item.getAnswerId());
    }

    @Override
    public void onResult(String result) {
        if (kind != 0 || result == null) return;
        // As VersionCheckCallback does for the plain speak: the link is played at once and the
        // file is stored under the text's name for the next time.
        SpeakTextHelper.postResult(result, (ActionCallback) target);
        SpeakTextHelper.playCachedFile((Context) first, result, (String) second);
    }

    @Override
    public void onRangeChanged(int position, int count) {
        if (kind != 6) return;
        String[] array = (String[]) first;
        DailyMissionObject.Lesson lesson = (DailyMissionObject.Lesson) second;
        String template = (String) third;
        // As for trophies (login.ActionTask 12): a zero count never blocks the write; a lesson
        // already at or past its count gives no message.
        if (count != 0 && position >= count) {
            return;
        }
        array[0] = template.replaceAll("\\[\\[]]", java.util.regex.Matcher.quoteReplacement("\"" + lesson.getName() + "\""));
    }
}
