/*
 * Listener with two no-argument methods, so it cannot be written as a lambda.
 */
package com.belmevex.heyjapan.listener;

public interface OnDatabaseChangedListener {
    void onNewDatabaseEntryAdded();
    void onDatabaseEntryRenamed();
}
