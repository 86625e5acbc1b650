/*
 * One selectable language entry, made of a language value, a country name and whether it is
 * currently chosen.
 */
package com.belmevex.heyjapan.model;

public class LanguageSplashModel {
    private String nameCountry , language;
    private boolean isChoose;

    /**
     * Parameters come language first and country name second, the reverse of the field
     * declaration; both are Strings, so a swapped call still compiles.
     */
    public LanguageSplashModel(String language, String nameCountry, boolean isChoose) {
        this.nameCountry = nameCountry;
        this.language = language;
        this.isChoose = isChoose;
    }

    public String getNameCountry() {
        return nameCountry;
    }

    public void setNameCountry(String nameCountry) {
        this.nameCountry = nameCountry;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
