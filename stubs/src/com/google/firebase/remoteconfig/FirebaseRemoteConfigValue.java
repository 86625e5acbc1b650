// Plain stand-in for Firebase Remote Config's FirebaseRemoteConfigValue: one value and the source it came from.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();

    /** FirebaseRemoteConfig.VALUE_SOURCE_STATIC, VALUE_SOURCE_DEFAULT or VALUE_SOURCE_REMOTE. */
    int getSource();
}
