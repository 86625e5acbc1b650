// Plain stand-in for the SolarEngine SDK, not the SDK: it starts nothing and records nothing.
package com.reyun.solar.engine;

import android.content.Context;

public class SolarEngineManager {
    private static final SolarEngineManager INSTANCE = new SolarEngineManager();

    private SolarEngineManager() {}

    public static SolarEngineManager getInstance() { return INSTANCE; }

    public void preInit(Context context, String appKey) {}
}
