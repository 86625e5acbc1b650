package com.belmevex.heyjapan.model.lesson;

/**
 * Progress of one lesson as the server keeps it: the lesson key id and a status number
 * (unit total * 100 + units completed).
 */
public class StatusLessonObject {
    private String id;
    private int status;

    public StatusLessonObject(String id, int status) {
        this.id = id;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
