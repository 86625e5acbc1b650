/*
 * Runs app startup initializers. discoverComponents collects every metadata key whose value equals
 * the androidx_startup string and whose class implements Initializer, then initializes each one.
 * initializeComponent builds a component with its no-argument constructor, initializes its
 * dependencies first, and caches the result per class, so each component is created at most once.
 * The singleton creation and all initialization share one static lock. A set of in-progress
 * classes, passed down the recursion, detects dependency cycles.
 */
package startup;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.belmevex.heyjapan.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;


public final class AppInitializer {
    public static final Object lock = new Object();
    /**
     * volatile so that the double-checked read in getInstance sees a fully built instance.
     */
    public static volatile AppInitializer instance = null;
    public final Context appContext;
    public final HashSet discoveredComponents = new HashSet();
    public final HashMap initializedComponents = new HashMap();

    public AppInitializer(Context context) {
        // Keeps the application context rather than the caller's context, which may be
        // short-lived.
        this.appContext = context.getApplicationContext();
    }

    public static AppInitializer getInstance(Context context) {
        // Only the first call's context is used; contexts passed in later calls are ignored.
        if (instance == null) {
            Object obj = lock;
            synchronized (obj) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public Object initializeComponent(Class clz, HashSet initializing) {
        boolean tracing = androidx.tracing.Trace.isEnabled();
        try {
            // A synchronized lock is reentrant, so recursive calls for dependencies on the same
            // thread enter it again without blocking.
            synchronized (lock) {
            if (tracing) {
                androidx.tracing.Trace.beginSection(clz.getSimpleName());
            }
            // A class still in progress higher up the recursion means a cycle, for example A
            // depending on B while B depends on A.
            if (initializing.contains(clz)) {
                throw new IllegalStateException("Cannot initialize " + clz.getName() + ". Cycle detected.");
            }
            if (!this.initializedComponents.containsKey(clz)) {
                initializing.add(clz);
                try {
                    // Needs a no-argument constructor. Any failure in this block is rethrown
                    // wrapped in StartupException, including a cycle found in a nested call.
                    Initializer component = (Initializer) clz.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List list = component.dependencies();
                    if (!list.isEmpty()) {
                        for (Class cls : (List<Class>) list) {
                            if (!this.initializedComponents.containsKey(cls)) {
                                initializeComponent(cls, initializing);
                            }
                        }
                    }
                    Object result = component.create(this.appContext);
                    // Leaves the in-progress set only on success and is cached before returning,
                    // so later callers and other dependents get this same result.
                    initializing.remove(clz);
                    this.initializedComponents.put(clz, result);
                    return result;
                } catch (Throwable e) {
                    throw new StartupException(e);
                }
            }
            // An already initialized class returns its cached result without building a new
            // instance.
            return this.initializedComponents.get(clz);
            }
        } finally {
            Trace.endSection();
        }
    }

    public void discoverComponents(Bundle metadata) {
        String resourceValue = this.appContext.getString(R.string.androidx_startup);
        // A null bundle discovers nothing; the string lookup above has already run.
        if (metadata == null) {
            return;
        }
        try {
            HashSet clzSet = new HashSet();
            for (String key : metadata.keySet()) {
                // Only entries whose value equals the resource string are taken as class names.
                // Classes that do not implement Initializer are skipped without error.
                if (resourceValue.equals(metadata.getString(key, null))) {
                    Class<?> clazz = Class.forName(key);
                    if (Initializer.class.isAssignableFrom(clazz)) {
                        this.discoveredComponents.add(clazz);
                    }
                }
            }
            // One in-progress set serves the whole pass; completed components leave it again, so
            // only an unfinished dependency chain raises a cycle error.
            Iterator<Class<?>> it = this.discoveredComponents.iterator();
            while (it.hasNext()) {
                Class<?> component = it.next();
                initializeComponent(component, clzSet);
            }
        } catch (ClassNotFoundException e) {
            throw new StartupException(e);
        }
    }
}
