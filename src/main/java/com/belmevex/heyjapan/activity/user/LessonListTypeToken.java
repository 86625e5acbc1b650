/*
 * Gson type token; subclassing TypeToken keeps the ArrayList of Lesson element type available at
 * runtime.
 */
package com.belmevex.heyjapan.activity.user;

import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;

import java.util.ArrayList;

class LessonListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<LessonListJSONObject.Lesson>> {
    public LessonListTypeToken() {}
}
