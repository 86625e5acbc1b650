package com.belmevex.heyjapan.model.user;

/**
 * One row of the lesson-sync check screen: a started lesson, its unit count and the two unit
 * positions compared (SyncLessonCallback passes the lesson list's current unit as
 * currentUnitServer and the unit from the status response as currentUnitLocal). The row counts as
 * synced when the two are equal; an upload sends the further of them.
 */
public class ObjectCheckStatusUser {
    private final String name;
    private final String icon;
    private final String keyID;
    private final int maxUnitSize;
    private final int currentUnitServer;
    private final int currentUnitLocal;

    public ObjectCheckStatusUser(String name, String icon, String keyID, int maxUnitSize, int currentUnitServer, int currentUnitLocal) {
        this.name = name;
        this.icon = icon;
        this.keyID = keyID;
        this.maxUnitSize = maxUnitSize;
        this.currentUnitServer = currentUnitServer;
        this.currentUnitLocal = currentUnitLocal;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getKeyID() {
        return keyID;
    }

    public int getMaxUnitSize() {
        return maxUnitSize;
    }

    public int getCurrentUnitServer() {
        return currentUnitServer;
    }

    public int getCurrentUnitLocal() {
        return currentUnitLocal;
    }
}
