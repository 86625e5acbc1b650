package com.belmevex.heyjapan.utils.helper;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Moved from MultiDispatcher (ExoPlayer's extension extractor constructor supplier (ExtensionLoader is private to the library)). The lines are as they stood there.
 */
public final class ExoExtensionConstructorSupplierRole implements DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier {
    public final int dispatchHint;

    public ExoExtensionConstructorSupplierRole(int i) {
        this.dispatchHint = i;
    }

    /**
     * Hint 8 uses b() and every other hint uses c(). Reflection failures from either propagate to
     * the caller.
     */
    @Override
    public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.dispatchHint) {
            case 8:
                return DefaultExtractorsFactory.b();
            default:
                return DefaultExtractorsFactory.c();
        }
    }
}
