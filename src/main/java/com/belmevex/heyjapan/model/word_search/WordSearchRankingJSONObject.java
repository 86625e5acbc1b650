/*
 * Maps a word-search leaderboard response for Gson into a list of ranked entries plus the
 * requesting user's own entry, both of the Rank type. Each field's JSON key comes from its
 * @SerializedName. @Expose matters only when Gson is built to exclude fields without it. The outer
 * class has no setters, so its values arrive only through deserialization.
 */
package com.belmevex.heyjapan.model.word_search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WordSearchRankingJSONObject {
    @SerializedName("rank")
    @Expose
    private List<Rank> rank;

    @SerializedName("userRank")
    @Expose
    private Rank userRank;

    public List<Rank> getRank() {
        return rank;
    }

    public Rank getUserRank() {
        return userRank;
    }

    public static class Rank {
        @SerializedName("user_id")
        @Expose
        private String userId;

        /**
         * Score and duration are kept as the raw JSON strings, so callers must parse them before
         * sorting or doing arithmetic.
         */
        @SerializedName("total_score")
        @Expose
        private String totalScore;

        @SerializedName("total_duration")
        @Expose
        private String totalDuration;

        /**
         * A primitive int, so when the key is absent from the JSON it stays 0 rather than null.
         */
        @SerializedName("stt")
        @Expose
        private int stt;

        /** The player's display name and avatar URL, under the keys of the word game leaderboard. */
        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("avatar")
        @Expose
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public String getTotalDuration() {
            return totalDuration;
        }

        public void setTotalDuration(String totalDuration) {
            this.totalDuration = totalDuration;
        }

        public int getStt() {
            return stt;
        }

        public void setStt(int stt) {
            this.stt = stt;
        }
    }
}
