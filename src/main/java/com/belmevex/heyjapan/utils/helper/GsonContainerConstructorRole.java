package com.belmevex.heyjapan.utils.helper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Moved from MultiDispatcher (Gson's internal empty-collection constructors (com.google.gson.internal.m/l, library internals)). The lines are as they stood there.
 */
public final class GsonContainerConstructorRole implements com.google.gson.internal.m {
    public final int dispatchHint;

    public GsonContainerConstructorRole(int i) {
        this.dispatchHint = i;
    }

    /**
     * Each call returns a new empty container. Hints 22 to 28 pick a specific type, and any other
     * hint, including ones never used elsewhere, yields a TreeSet.
     */
    @Override
    public Object c() {
        switch (this.dispatchHint) {
            case 22:
                return new com.google.gson.internal.l(true);
            case 23:
                return new LinkedHashMap();
            case 24:
                return new TreeMap();
            case 25:
                return new ConcurrentHashMap();
            case 26:
                return new ConcurrentSkipListMap();
            case 27:
                return new ArrayList();
            case 28:
                return new LinkedHashSet();
            default:
                return new TreeSet();
        }
    }
}
