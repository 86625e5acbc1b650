/*
 * Wraps one nested Sale record of promotion text, link, image, timing and status values, all kept
 * exactly as given. The dates are plain strings that are never parsed here, and nothing checks
 * that start comes before end. PercentSale is a separate static pair of premium and percent
 * strings, set through its constructor.
 */
package com.belmevex.heyjapan.model;

public class SaleOff {

    /**
     * The field shares its name with the nested type Sale; inside setSale the bare name Sale
     * refers to this field, so the assignment stores the argument.
     */
    private Sale Sale;

    public Sale getSale() {
        return Sale;
    }

    public void setSale(Sale sale) {
        Sale = sale;
    }

    /**
     * Static nested, so it can be created without a SaleOff instance. Both values are Strings, so
     * a percentage arrives as text and any arithmetic on it needs parsing by the caller.
     */
    public static class PercentSale {
        private String premium;
        private String percent;

        public String getPremium() {
            return premium;
        }

        public void setPremium(String premium) {
            this.premium = premium;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public PercentSale(String premium, String percent) {
            this.premium = premium;
            this.percent = percent;
        }
    }

    /**
     * Also static nested, so it can be built on its own; its getters expose camelCase names while
     * the fields keep underscore names.
     */
    public static class Sale {
        private String country;
        private String title_android;
        private String description_android;
        private String link_android;
        private String sale_android;
        private String button_android;
        private String end_android;
        private String start_android;
        /**
         * Boxed Integer, so it can be null; getCooldownAndroid passes that null on, and unboxing
         * it into an int throws NullPointerException.
         */
        private Integer cooldown_android;
        private String list_image_android;
        private String image_android;
        /**
         * Boxed like cooldown_android, so it may be null; compare it with equals after a null
         * check, since == on two Integer objects compares references rather than values.
         */
        private Integer active;
        private String created_at;
        private String updated_at;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getTitleAndroid() {
            return title_android;
        }

        public void setTitleAndroid(String title_android) {
            this.title_android = title_android;
        }

        public String getDescriptionAndroid() {
            return description_android;
        }

        public void setDescriptionAndroid(String description_android) {
            this.description_android = description_android;
        }

        public String getLinkAndroid() {
            return link_android;
        }

        public void setLinkAndroid(String link_android) {
            this.link_android = link_android;
        }

        public String getSaleAndroid() {
            return sale_android;
        }

        public void setSaleAndroid(String sale_android) {
            this.sale_android = sale_android;
        }

        public String getButtonAndroid() {
            return button_android;
        }

        public void setButtonAndroid(String button_android) {
            this.button_android = button_android;
        }

        public Integer getActive() {
            return active;
        }

        public void setActive(Integer active) {
            this.active = active;
        }

        public String getCreatedAt() {
            return created_at;
        }

        public void setCreatedAt(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdatedAt() {
            return updated_at;
        }

        public void setUpdatedAt(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getEndAndroid() {
            return end_android;
        }

        public void setEndAndroid(String end_android) {
            this.end_android = end_android;
        }

        public String getStartAndroid() {
            return start_android;
        }

        public void setStartAndroid(String start_android) {
            this.start_android = start_android;
        }

        public Integer getCooldownAndroid() {
            return cooldown_android;
        }

        public void setCooldownAndroid(Integer cooldown_android) {
            this.cooldown_android = cooldown_android;
        }

        public String getListImageAndroid() {
            return list_image_android;
        }

        public void setListImageAndroid(String list_image_android) {
            this.list_image_android = list_image_android;
        }

        public String getImageAndroid() {
            return image_android;
        }

        public void setImageAndroid(String image_android) {
            this.image_android = image_android;
        }
    }
}
