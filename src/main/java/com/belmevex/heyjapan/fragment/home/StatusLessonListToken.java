/*
 * Gson TypeToken capturing ArrayList<StatusLessonObject>, so the element type survives erasure
 * when parsing JSON lists.
 */
package com.belmevex.heyjapan.fragment.home;

import com.belmevex.heyjapan.model.lesson.StatusLessonObject;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class StatusLessonListToken extends TypeToken<ArrayList<StatusLessonObject>> {
    public StatusLessonListToken() {
    }
}
