package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import java.util.concurrent.ConcurrentHashMap;
import javax.inject.Inject;
import javax.inject.Singleton;
import kotlin.Unit;
import syrevel.ChangeNone;
import syrevel.ChangeReset;
import syrevel.SourcePracticed;
import syrevel.VocabChange;

/**
 * Each construction adds one more listener to the hub, and the hub runs its listeners on the
 * thread that dispatches a change.
 */
@Singleton
public final class BelmeRiaChangeListener {
    public final ConcurrentHashMap changeCache = new ConcurrentHashMap<>();

    @Inject
    public BelmeRiaChangeListener(BelmeRiaChangeHub changeHub) {
        // Registers onChange as a listener on the hub.
        changeHub.listeners.add((kotlin.jvm.functions.Function1<VocabChange, Unit>) change -> {
            onChange(change);
            return Unit.INSTANCE;
        });
    }

    /**
     * A practised source's tick is kept in the cache under its key. A change of account or a bulk
     * change of the notebook's words drops the whole cache. Other changes leave it as is.
     */
    public final void onChange(VocabChange change) {
        if (change instanceof SourcePracticed) {
            changeCache.put(((SourcePracticed) change).getKey(), ((SourcePracticed) change).getMode());
        } else if (change == ChangeReset.INSTANCE || change == ChangeNone.INSTANCE) {
            changeCache.clear();
        }
    }
}
