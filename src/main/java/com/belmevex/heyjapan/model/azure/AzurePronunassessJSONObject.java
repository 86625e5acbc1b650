package com.belmevex.heyjapan.model.azure;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a pronunciation assessment upload (ApiService.submitPronunciationAssessment, ApiClient's
 * Cronet upload): the recognized text; empty or missing means no speech was heard. The key name is
 * not in the sources: "display", or Azure speech's "DisplayText".
 */
public class AzurePronunassessJSONObject {
    @SerializedName(value = "display", alternate = {"DisplayText"})
    private String display;

    public String getDisplay() {
        return display;
    }
}
