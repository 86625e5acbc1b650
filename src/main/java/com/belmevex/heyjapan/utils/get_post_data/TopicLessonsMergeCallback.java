/*
 * Handles the server reply for one topic's lessons and then moves the walk on to the next topic
 * index. The nested topics, subtopics and lessons are flattened into one lesson list, in which
 * each entry gets a running position and flags marking the first and last slot of its subtopic.
 * The topic's version is then recorded. Saved progress is copied from the cached list by key id,
 * and the merged list replaces the cached one for that topic. Whatever the outcome, it calls
 * loader.downloadTopics with startIndex + 1, passing the same topic list and callback. After a
 * successful merge it forces the refresh flag to true; on failure or an empty reply it keeps the
 * incoming flag.
 */
package com.belmevex.heyjapan.utils.get_post_data;

import retrofit2.Response;

import com.belmevex.heyjapan.model.lesson.LessonListInstance;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.lesson_topic.LessonTopicListJSONObject;
import com.belmevex.heyjapan.model.lesson_topic.LessonTopicsJSONObject;
import com.belmevex.heyjapan.model.lesson_topic.TopicVersionJSONObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.ItemCallback;

public final class TopicLessonsMergeCallback implements ItemCallback {
    public final PreDownloader loader;
    /**
     * Position of this topic within lessons; the next call always uses startIndex + 1.
     */
    public final int startIndex;
    public final List<LessonTopicsJSONObject.Lesson> lessons;
    public final LessonTopicsJSONObject.Lesson lesson;
    public final boolean forceRefresh;
    public final LessonResponseHandler callback;
    /**
     * The version reply whose number is stored once a merged list has been built.
     */
    public final TopicVersionJSONObject topicVersion;
    public TopicLessonsMergeCallback(PreDownloader loader, int startIndex, List<LessonTopicsJSONObject.Lesson> lessons, boolean forceRefresh, LessonResponseHandler callback, TopicVersionJSONObject topicVersion, LessonTopicsJSONObject.Lesson lesson) {
        this.loader = loader;
        this.startIndex = startIndex;
        this.lessons = lessons;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
        this.topicVersion = topicVersion;
        this.lesson = lesson;
    }
    @Override
    public final void onItem(Response response) {
        PreDownloader preDownloader = loader;
        int i = startIndex;
        List<LessonTopicsJSONObject.Lesson> list = lessons;
        boolean refresh = forceRefresh;
        LessonResponseHandler actionCallback = callback;
        LessonListJSONObject lessonListJSONObject = null;
        // A non-200 reply or a null body skips straight to the final call below. There the topic
        // is passed over with retries reset to 0 and the refresh flag unchanged.
        if (response != null && response.code() == 200 && response.body() != null) {
            LessonTopicListJSONObject lessonTopicResult = (LessonTopicListJSONObject) response.body();

            if (lessonTopicResult.getTopics() != null && !lessonTopicResult.getTopics().isEmpty()) {
                ArrayList<LessonListJSONObject.Lesson> oneList = new ArrayList<>();
                // The count runs across every topic and subtopic, so the position is 1-based over
                // the whole flattened list. For example, subtopic A with 3 lessons and subtopic B
                // with 2 give positions 1 to 5.
                int count = 0;

                for (LessonTopicListJSONObject.Topic topic : lessonTopicResult.getTopics()) {
                    if (topic != null && topic.getSubTopics() != null && !topic.getSubTopics().isEmpty()) {
                        for (LessonTopicListJSONObject.SubTopic subTopic : topic.getSubTopics()) {
                            if (subTopic != null && subTopic.getLessons() != null && !subTopic.getLessons().isEmpty()) {
                                // The first and last flags use raw positions j, and lessonCount
                                // includes null entries. So a null at either end of a subtopic
                                // leaves no lesson flagged for that end.
                                int lessonCount = subTopic.getLessons().size();
                                for (int j = 0; j < subTopic.getLessons().size(); j++) {
                                    LessonTopicListJSONObject.Lesson lessData = subTopic.getLessons().get(j);
                                    if (lessData != null) {
                                        count++;
                                        oneList.add(new LessonListJSONObject.Lesson(
                                                lessData.getId(),
                                                count,
                                                lessData.getLessonName(),
                                                lessData.getType(),
                                                lessData.getTagFree(),
                                                lessData.getLanguage(),
                                                lessData.getVersion(),
                                                lessData.getIconShow(),
                                                lessData.getIconHidden(),
                                                lessData.getUnitsCount(),
                                                lessData.getKeyId(),
                                                lessData.getLinkData(),
                                                lessData.getIndexMap(),
                                                lessData.getBackground(),
                                                topic.getTopicName(),
                                                subTopic.getSubTopicName(),
                                                subTopic.getSubTopicImage(),
                                                lessData.getIsLock(),
                                                j == 0,
                                                j == (lessonCount - 1)
                                                ));
                                    }
                                }
                            }
                        }
                    }
                }

                // Built whenever the topic list is non-empty, even if every lesson was filtered
                // out, in which case an empty list is saved.
                lessonListJSONObject = new LessonListJSONObject(oneList);
            }

            // Null only when the reply had no topics. The version is then not recorded, and the
            // walk moves on with the incoming refresh flag.
            if (lessonListJSONObject == null) {
                preDownloader.downloadTopics(i + 1, list, refresh, 0, actionCallback);
                return;
            }

            // Stores the fetched topic version under a key suffixed with the topic id, before the
            // merged list is saved.
            AppPreferences.getInstance().prefs.edit().putInt("version_lesson_2024_v3_" + lesson.getTopicId(), topicVersion.getVersion().getVersion()).apply();

            List<LessonListJSONObject.Lesson> newLessons = lessonListJSONObject.getLessons();

            // Carry the learner's progress over from the cached lesson list
            LessonListJSONObject cachedLessonList = LessonListInstance.getInstance().getLessonListObject(lesson.getTopicId());
            // Progress transfer: each cached lesson with a type, a key id and a current unit above
            // 0 copies that unit onto the first new lesson with the same key id. For example, a
            // cached lesson with key id k7 at unit 3 gives the new k7 lesson unit 3. New lessons
            // with no match keep whatever unit they were built with.
            if (cachedLessonList != null && cachedLessonList.getLessons() != null && !cachedLessonList.getLessons().isEmpty()) {
                List<LessonListJSONObject.Lesson> lessons = cachedLessonList.getLessons();
                for (LessonListJSONObject.Lesson oldLesson : lessons) {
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

            // Overwrites the cached list for this topic with the merged one.
            LessonListInstance.getInstance().saveLessonListObject(lessonListJSONObject, lesson.getTopicId());
            // Passes true onward because this topic changed; LessonResponseHandler.onToggled posts
            // the screen refresh only for true.
            preDownloader.downloadTopics(i + 1, list, true, 0, actionCallback);
            return;
        }
        preDownloader.downloadTopics(i + 1, list, refresh, 0, actionCallback);
    }
}
