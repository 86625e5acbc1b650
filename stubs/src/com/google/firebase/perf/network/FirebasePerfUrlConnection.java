// Plain stand-in for Firebase Performance's URLConnection wrapper, not the SDK: it opens the connection and measures nothing.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static Object instrument(Object connection) { return connection; }

    public static InputStream openStream(URL url) throws IOException { return url.openStream(); }
}
