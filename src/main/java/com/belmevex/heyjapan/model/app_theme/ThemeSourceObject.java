package com.belmevex.heyjapan.model.app_theme;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a downloaded theme's theme.json, keyed by resource id: the light and the dark
 * variant, each a colour ("#RRGGBB") and/or an image file name.
 */
public final class ThemeSourceObject {
    @SerializedName("light")
    private Source light;

    @SerializedName("dark")
    private Source dark;

    public Source getLight() {
        return light;
    }

    public Source getDark() {
        return dark;
    }

    /** One variant of a theme entry. */
    public static final class Source {
        @SerializedName("color")
        private String color;

        @SerializedName("image")
        private String image;

        public String getColor() {
            return color;
        }

        public String getImage() {
            return image;
        }
    }
}
