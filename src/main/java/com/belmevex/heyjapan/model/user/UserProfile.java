package com.belmevex.heyjapan.model.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The signed-in user's profile as the server sends it and the app stores it under "profile": the
 * user sits under the capitalised "User" key.
 */
public class UserProfile {
    @SerializedName("User")
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /** Set instead of the user when sign-in or sign-up fails; null on success. */
    private Err err;

    public Err getErr() {
        return err;
    }

    /** The server's error for a failed sign-in or sign-up, e.g. message "Email already exists". */
    public static class Err {
        private String message;

        public String getMessage() {
            return message;
        }
    }

    /** One membership block (premium or platinum); times are epoch milliseconds. */
    public static class Premium {
        @SerializedName("product_id")
        private String productId;
        @SerializedName("purchase_date")
        private Long purchaseDate;
        @SerializedName("time_expired")
        private Long timeExpired;

        public String getProductId() {
            return productId;
        }

        public Long getPurchaseDate() {
            return purchaseDate;
        }

        public Long getTimeExpired() {
            return timeExpired;
        }
    }

    public static class User {
        @SerializedName("id")
        private Integer id;
        @SerializedName("email")
        private String email;
        @SerializedName("name")
        private String name;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("is_premium")
        private Boolean isPremium;
        @SerializedName("premium")
        private Premium premium;
        @SerializedName("is_platinum")
        private Boolean isPlatinum;
        @SerializedName("platinum")
        private Premium platinum;
        @SerializedName("country")
        private String country;
        @SerializedName("language")
        private String language;
        @SerializedName("accessToken")
        private String accessToken;
        @SerializedName("day_of_birth")
        private Integer dayOfBirth;
        @SerializedName("month_of_birth")
        private Integer monthOfBirth;
        @SerializedName("year_of_birth")
        private Integer yearOfBirth;
        @SerializedName("devices")
        private List<String> devices;
        @SerializedName("redeem_code")
        private String redeemCode;

        public Integer getId() {
            return id;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDayOfBirth(Integer dayOfBirth) {
            this.dayOfBirth = dayOfBirth;
        }

        public void setMonthOfBirth(Integer monthOfBirth) {
            this.monthOfBirth = monthOfBirth;
        }

        public void setYearOfBirth(Integer yearOfBirth) {
            this.yearOfBirth = yearOfBirth;
        }

        public String getAvatar() {
            return avatar;
        }

        public Boolean getIsPremium() {
            return isPremium;
        }

        public Premium getPremium() {
            return premium;
        }

        public Boolean getIsPlatinum() {
            return isPlatinum;
        }

        public Premium getPlatinum() {
            return platinum;
        }

        public String getCountry() {
            return country;
        }

        public String getLanguage() {
            return language;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public Integer getDayOfBirth() {
            return dayOfBirth;
        }

        public Integer getMonthOfBirth() {
            return monthOfBirth;
        }

        public Integer getYearOfBirth() {
            return yearOfBirth;
        }

        public List<String> getDevices() {
            return devices;
        }

        public String getRedeemCode() {
            return redeemCode;
        }
    }
}
