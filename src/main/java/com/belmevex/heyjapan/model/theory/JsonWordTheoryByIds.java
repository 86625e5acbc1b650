package com.belmevex.heyjapan.model.theory;

import com.belmevex.heyjapan.new_jlpt.model.Result;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of theorize/getTheoryByIds read as words: one entry per requested word id, under the
 * same "Theorize" key as the lesson theory replies.
 */
public class JsonWordTheoryByIds {
    @SerializedName("Theorize")
    private List<Theorize> theorize;

    public List<Theorize> getTheorize() {
        return theorize;
    }

    public static class Theorize {
        @SerializedName("id_word")
        private String idWord;
        private String word;
        private String mean;
        private String kana;
        private String romaji;
        private String audio;
        private List<Result> results;
        @SerializedName("id_lesson")
        private String idLesson;

        public String getIdWord() { return idWord; }
        public String getWord() { return word; }
        public String getMean() { return mean; }
        public String getKana() { return kana; }
        public String getRomaji() { return romaji; }
        public String getAudio() { return audio; }
        public List<Result> getResults() { return results; }
        public String getIdLesson() { return idLesson; }
    }
}
