package com.belmevex.heyjapan.model.lesson;

import com.belmevex.heyjapan.model.DataItem;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util6.DataStore;

/**
 * The course lesson lists, one per language code (or course id), kept in the data store as the
 * "data_unit_v4" document and cached in memory once read or saved.
 */
public final class LessonListInstance {
    public static final String DATA_TYPE = "data_unit_v4";

    private static LessonListInstance instance;

    private final HashMap<String, LessonListJSONObject> cache = new HashMap<>();

    private LessonListInstance() {
    }

    public static synchronized LessonListInstance getInstance() {
        if (instance == null) instance = new LessonListInstance();
        return instance;
    }

    /** The list for code, from memory or the data store; null when none is stored. */
    public synchronized LessonListJSONObject getLessonListObject(String code) {
        LessonListJSONObject cached = cache.get(code);
        if (cached != null) return cached;
        LessonListJSONObject stored = getLessonListObjectBasic(code);
        if (stored != null) cache.put(code, stored);
        return stored;
    }

    /** A fresh copy of the stored list for code, not shared with the cache; null when none. */
    public LessonListJSONObject getLessonListObjectBasic(String code) {
        String json = DataStore.getData(DATA_TYPE, code);
        if (json == null || json.isEmpty()) return null;
        try {
            return new Gson().fromJson(json, LessonListJSONObject.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public synchronized void saveLessonListObject(LessonListJSONObject lessonList, String code) {
        if (lessonList == null) return;
        cache.put(code, lessonList);
        DataStore.saveData(new DataItem(DATA_TYPE, new Gson().toJson(lessonList)), code);
    }

    /**
     * The entries of roadmap level (1 to 4) in order. Levels follow the count of "lesson" entries:
     * lessons 1-57 are level 1, 58-131 level 2, 132-201 level 3, later ones level 4; any other
     * entry (test, game) belongs to the level of the lesson before it. With lessonsOnly, only the
     * "lesson" entries are given.
     */
    public List<LessonListJSONObject.Lesson> getLessonLevelList(int level, String code, boolean lessonsOnly) {
        List<LessonListJSONObject.Lesson> result = new ArrayList<>();
        LessonListJSONObject lessonList = getLessonListObject(code);
        if (lessonList == null || lessonList.getLessons() == null) return result;
        int lessonCount = 0;
        for (LessonListJSONObject.Lesson lesson : lessonList.getLessons()) {
            if (lesson == null) continue;
            boolean isLesson = "lesson".equals(lesson.getType());
            if (isLesson) lessonCount++;
            else if (lessonsOnly) continue;
            if (levelOf(Math.max(lessonCount, 1)) == level) result.add(lesson);
        }
        return result;
    }

    private static int levelOf(int lessonCount) {
        if (lessonCount <= 57) return 1;
        if (lessonCount <= 131) return 2;
        if (lessonCount <= 201) return 3;
        return 4;
    }

    /** The lesson with keyId in the list for code, or null. */
    public LessonListJSONObject.Lesson getLessonFromKeyId(String keyId, String code) {
        LessonListJSONObject lessonList = getLessonListObject(code);
        if (keyId == null || lessonList == null || lessonList.getLessons() == null) return null;
        for (LessonListJSONObject.Lesson lesson : lessonList.getLessons()) {
            if (lesson != null && keyId.equals(lesson.getKeyId())) return lesson;
        }
        return null;
    }

    /** Forgets the cached lists; the stored documents stay. */
    public synchronized void clear() {
        cache.clear();
    }
}
