/*
 * Carries the full ArrayList of LessonJSONObject.Unit type so Gson can rebuild the unit elements.
 */
package com.belmevex.heyjapan.activity.practice;

import com.belmevex.heyjapan.model.lesson.LessonJSONObject;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class UnitListTypeToken extends TypeToken<ArrayList<LessonJSONObject.Unit>> {
    public UnitListTypeToken() {}
}
