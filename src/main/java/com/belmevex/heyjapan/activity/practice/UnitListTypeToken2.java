/*
 * Gson type token that captures ArrayList<LessonJSONObject.Unit>, so a JSON array deserializes
 * into units of that element type.
 */
package com.belmevex.heyjapan.activity.practice;

import com.belmevex.heyjapan.model.lesson.LessonJSONObject;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class UnitListTypeToken2 extends TypeToken<ArrayList<LessonJSONObject.Unit>> {
    public UnitListTypeToken2() {
    }
}
