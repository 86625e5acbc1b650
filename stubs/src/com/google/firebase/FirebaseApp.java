// Plain stand-in for Firebase's FirebaseApp, not the SDK: there is no Firebase project in this build, so the one
// app's options carry no keys (the survey gift's Firestore requests go out without a valid key and fail).
package com.google.firebase;

public final class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    private final FirebaseOptions options = new FirebaseOptions("");

    private FirebaseApp() {}

    public static FirebaseApp getInstance() { return INSTANCE; }

    public FirebaseOptions getOptions() { return options; }
}
