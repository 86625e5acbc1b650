/*
 * Handles one topic's version check and decides whether that topic must be fetched again. A null
 * reply counts as a failure, and the second failure in a row ends the walk through the owning
 * handler's onToggled. A 200 reply with a body records the topic's update time and compares the
 * remote version number with the stored one. A mismatch hands off to a TopicLessonsMergeCallback;
 * any other outcome calls downloadTopics for the next index.
 */
package com.belmevex.heyjapan.utils.get_post_data;

import retrofit2.Response;

import com.belmevex.heyjapan.model.lesson_topic.LessonTopicsJSONObject;
import com.belmevex.heyjapan.model.lesson_topic.TopicVersionJSONObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

import java.util.List;

import app.callbacks3.ItemCallback;

public final class TopicVersionCheckCallback implements ItemCallback {
    public final PreDownloader loader;
    public final int retryCount, index;
    public final LessonResponseHandler callback;
    public final boolean forceRefresh;
    public final List<LessonTopicsJSONObject.Lesson> lessons;
    public final LessonTopicsJSONObject.Lesson lesson;
    public TopicVersionCheckCallback(PreDownloader preDownloader, int retryCount, LessonResponseHandler callback, boolean forceRefresh, int index, List<LessonTopicsJSONObject.Lesson> lessons, LessonTopicsJSONObject.Lesson lesson) {
        this.loader = preDownloader;
        this.retryCount = retryCount;
        this.callback = callback;
        this.forceRefresh = forceRefresh;
        this.index = index;
        this.lessons = lessons;
        this.lesson = lesson;
    }

    @Override
    public final void onItem(Response response) {
        // Only a null reply adds to the failure count; any reply, even an error code, resets it to
        // 0. For example, retryCount 1 plus a null reply gives 2, which stops.
        int retry = response == null ? retryCount + 1 : 0;
        if (retry >= 2) {
            // Reports whether any topic changed so far, so a refresh still happens if one did.
            callback.onToggled(forceRefresh);
            return;
        }
        PreDownloader preDownloader = loader;
        int i = index;
        List<LessonTopicsJSONObject.Lesson> list = lessons;
        if (response != null) {
            Object body = response.body();
            if (response.code() == 200 && body != null) {
                AppPreferences.getInstance().setLastTimeAutoUpdate(System.currentTimeMillis(), lesson.getTopicId());
                TopicVersionJSONObject topicVersionJSONObject = (TopicVersionJSONObject) body;
                // A null remote version counts as unchanged and falls through to the next topic.
                if (topicVersionJSONObject.getVersion() != null && topicVersionJSONObject.getVersion().getVersion() != AppPreferences.getInstance().getVersionLesson2024(lesson.getTopicId()).intValue()) {
                    RetrofitRouter.getInstance().fetchDataFor(lesson.getTopicId(), new TopicLessonsMergeCallback(loader, index, lessons, forceRefresh, callback, topicVersionJSONObject, lesson));
                    return;
                }
                preDownloader.downloadTopics(i + 1, list, forceRefresh, 0, callback);
                return;
            }
        }
        // The index still advances after a failure; only the retry count carries it forward.
        preDownloader.downloadTopics(i + 1, list, forceRefresh, retry, callback);
    }
}
