/*
 * Captures ArrayList<StatusLessonObject> as a Gson TypeToken, so each element parses as a
 * StatusLessonObject.
 */
package com.belmevex.heyjapan.utils.instance;

import com.belmevex.heyjapan.model.lesson.StatusLessonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StatusLessonListThirdTypeToken extends TypeToken<ArrayList<StatusLessonObject>> {
    public StatusLessonListThirdTypeToken() {}
}
