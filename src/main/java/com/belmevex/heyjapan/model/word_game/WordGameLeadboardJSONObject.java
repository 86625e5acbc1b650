package com.belmevex.heyjapan.model.word_game;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of game-leaderboard/leaderboard: the first entries of one game's ranking and the asking
 * user's own place. Durations are in milliseconds; a ranking of 0 means the user has no result.
 */
public class WordGameLeadboardJSONObject {
    @SerializedName("leaderboard")
    @Expose
    private List<Leaderboard> leaderboard;

    @SerializedName("my_rank")
    @Expose
    private Rank myRank;

    public List<Leaderboard> getLeaderboard() {
        return leaderboard;
    }

    public void setLeaderboard(List<Leaderboard> leaderboard) {
        this.leaderboard = leaderboard;
    }

    public Rank getMyRank() {
        return myRank;
    }

    public void setMyRank(Rank myRank) {
        this.myRank = myRank;
    }

    /** One row of the ranking. */
    public static class Leaderboard {
        @SerializedName("ranking")
        @Expose
        private int ranking;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("avatar")
        @Expose
        private String avatar;

        @SerializedName("test_score")
        @Expose
        private int testScore;

        @SerializedName("test_duration")
        @Expose
        private int testDuration;

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getTestScore() {
            return testScore;
        }

        public void setTestScore(int testScore) {
            this.testScore = testScore;
        }

        public int getTestDuration() {
            return testDuration;
        }

        public void setTestDuration(int testDuration) {
            this.testDuration = testDuration;
        }
    }

    /** The asking user's own row; same fields as a leaderboard row. */
    public static class Rank extends Leaderboard {
    }
}
