package com.belmevex.heyjapan.model.rank_user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Leaderboard reply of the rank API: one Rank per listed learner. The score keys are the ones the
 * request sorts by (experience_day, experience_month, experience, and the achievement ones).
 */
public class ObjectRankUser {
    private ArrayList<Rank> rank;

    public ArrayList<Rank> getRank() {
        return rank;
    }

    /** One leaderboard row. typeView: -1 placeholder row, -2 load-more footer, 1 the learner's own row. */
    public static class Rank {
        private Integer rankIndex;
        private String name;
        private String avatar;
        private Integer change;
        private Boolean isPremium;
        private int typeView;
        private Integer experience;
        @SerializedName("experience_day")
        private Integer experienceDay;
        @SerializedName("experience_month")
        private Integer experienceMonth;
        private Integer achievement;
        @SerializedName("achievement_day")
        private Integer achievementDay;
        @SerializedName("achievement_month")
        private Integer achievementMonth;

        public Integer getRankIndex() {
            return rankIndex;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public Integer getChange() {
            return change;
        }

        public Boolean getIsPremium() {
            return isPremium;
        }

        public int getTypeView() {
            return typeView;
        }

        public Integer getExperience() {
            return experience;
        }

        public Integer getExperienceDay() {
            return experienceDay;
        }

        public Integer getExperienceMonth() {
            return experienceMonth;
        }

        public Integer getAchievement() {
            return achievement;
        }

        public Integer getAchievementDay() {
            return achievementDay;
        }

        public Integer getAchievementMonth() {
            return achievementMonth;
        }
    }
}
