package com.belmevex.heyjapan.new_jlpt.model.explain;

import java.util.ArrayList;

/**
 * The example-sentence search answer of the dictionary lookups (SentenceAdapter): one result per
 * sentence with its text, its meaning and its reading. type is not sent: SentenceAdapter decides it
 * once (1 = the sentence goes to furigana and the meaning is shown as HTML, 2 = the reverse) and
 * stores it back here. Written from its callers.
 */
public class ExampleJSONObject {
    private ArrayList<Result> results;

    public ArrayList<Result> getResults() {
        return results;
    }

    public void setResults(ArrayList<Result> results) {
        this.results = results;
    }

    public static class Result {
        private String content;
        private String mean;
        private String transcription;
        private transient int type;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMean() {
            return mean;
        }

        public void setMean(String mean) {
            this.mean = mean;
        }

        public String getTranscription() {
            return transcription;
        }

        public void setTranscription(String transcription) {
            this.transcription = transcription;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
