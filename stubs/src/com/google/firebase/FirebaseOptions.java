// Plain stand-in for Firebase's FirebaseOptions, not the SDK: only the API key that FirebaseApp's stand-in holds.
package com.google.firebase;

public final class FirebaseOptions {
    private final String apiKey;

    FirebaseOptions(String apiKey) { this.apiKey = apiKey; }

    public String getApiKey() { return apiKey; }
}
