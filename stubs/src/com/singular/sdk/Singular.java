// Plain stand-in for the Singular SDK, not the SDK: it starts nothing and records nothing.
package com.singular.sdk;

import android.content.Context;

public class Singular {
    private Singular() {}

    public static boolean init(Context context, SingularConfig config) { return true; }
}
