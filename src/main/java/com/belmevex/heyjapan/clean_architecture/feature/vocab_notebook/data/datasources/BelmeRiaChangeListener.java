package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import app.changepassword.ui.ActionDispatcher;
import java.util.concurrent.ConcurrentHashMap;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Each construction adds one more listener to the hub, and the hub runs its listeners on the
 * thread that dispatches a change.
 */
@Singleton
public final class BelmeRiaChangeListener {
    public final ConcurrentHashMap changeCache = new ConcurrentHashMap<>();

    @Inject
    public BelmeRiaChangeListener(BelmeRiaChangeHub changeHub) {
        // Registers a reference to onChange as a listener on the hub.
        changeHub.listeners.add(new ActionDispatcher(1, this, BelmeRiaChangeListener.class, "onChange", "onChange(Lcom/belmevex/heyjapan/clean_architecture/feature/vocab_notebook/domain/entities/BelmeRiaChange;)V", 0, 8));
    }
}
