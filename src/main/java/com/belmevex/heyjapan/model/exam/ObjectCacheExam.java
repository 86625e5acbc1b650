package com.belmevex.heyjapan.model.exam;

/**
 * The exam answers cached in jsonCacheDataExam.txt while offline: the key the answers are stored
 * under and the answers as JSON. Read with Gson (PostedRunnable kind 15), which fills the fields by name; a key
 * missing from the file leaves the field empty.
 */
public class ObjectCacheExam {

    private String keyID = "";
    private String jsonAnswer = "";

    public ObjectCacheExam() {
    }

    public String getKeyID() {
        return keyID;
    }

    public String getJsonAnswer() {
        return jsonAnswer;
    }
}
