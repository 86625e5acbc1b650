/*
 * Wraps a list of StatusLessonObject entries held in the field named User, which is returned and
 * replaced as one whole list.
 */
package com.belmevex.heyjapan.model;

import com.belmevex.heyjapan.model.lesson.StatusLessonObject;

import java.util.List;

public class StatusLessonJSONObject {
    private List<StatusLessonObject> User;

    public List<StatusLessonObject> getUser() {
        return User;
    }

    public void setUser(List<StatusLessonObject> user) {
        User = user;
    }
}
