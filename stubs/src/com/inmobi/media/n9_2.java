// Plain stand-in for the InMobi SDK's internal logger (obfuscated name n9_2): a, b and c log a message under a tag.
package com.inmobi.media;

import android.util.Log;

public class n9_2 {
    public void a(String tag, String message) { Log.e(tag, message); }

    public void b(String tag, String message) { Log.w(tag, message); }

    public void c(String tag, String message) { Log.d(tag, message); }
}
