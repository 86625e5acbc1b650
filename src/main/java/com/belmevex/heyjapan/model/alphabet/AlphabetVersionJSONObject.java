package com.belmevex.heyjapan.model.alphabet;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The alphabet lesson version check (ApiService.getAlphabetLessonVersion, ApiClient
 * "alphabet/getAlphabetLessonVersion"): the first entry's version is stored as
 * "version_alphabet_" + language, and completeLanguage lists the languages whose alphabet
 * lessons are complete (stored as "languageSupportAlphabet"). The JSON key names are not in the
 * sources; they follow the snake_case of the other models.
 */
public class AlphabetVersionJSONObject {
    @SerializedName("data")
    private List<Data> data;
    @SerializedName(value = "complete_language", alternate = {"completeLanguage"})
    private List<String> completeLanguage;

    public List<Data> getData() {
        return data;
    }

    public List<String> getCompleteLanguage() {
        return completeLanguage;
    }

    public static class Data {
        @SerializedName("version")
        private int version;

        public int getVersion() {
            return version;
        }
    }
}
