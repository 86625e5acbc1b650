package com.belmevex.heyjapan.activity.practice.answer;

import com.belmevex.heyjapan.model.lesson.StatusLessonObject;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

// Dung de deserialize danh sach trang thai bai hoc (ArrayList<StatusLessonObject>)
class StatusLessonListTypeToken extends TypeToken<ArrayList<StatusLessonObject>> {
    /**
     * Subclassing keeps ArrayList<StatusLessonObject> available at runtime.
     */
    public StatusLessonListTypeToken() {
    }
}
