// Plain stand-in for Firebase Remote Config, not the SDK: the state of the last fetch, which never happens here.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    long getFetchTimeMillis();

    int getLastFetchStatus();
}
