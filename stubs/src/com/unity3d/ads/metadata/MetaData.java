// Plain stand-in for the Unity Ads SDK, not the SDK: the consent metadata goes nowhere.
package com.unity3d.ads.metadata;

import android.content.Context;

public class MetaData {
    public MetaData(Context context) {}

    public boolean set(String key, Object value) { return true; }

    public void commit() {}
}
