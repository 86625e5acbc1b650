/*
 * The constructor keeps only the kind and discards its activity argument, and both kinds behave
 * the same, so accept never returns normally for any input.
 */
package com.belmevex.heyjapan.activity;

import java.util.function.Consumer;

// Accepts no value: null throws a NullPointerException, anything else a ClassCastException.
public final class ThrowingConsumer implements Consumer {
    public final int kind;

    public ThrowingConsumer(BaseActivity baseActivity, int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj) {
        // Kind only changes which activity's DEFAULT_MODE is read before throwing.
        switch (this.kind) {
            case 0:
                if (obj == null) {
                    int i = MainActivity.DEFAULT_MODE;
                    throw null;
                }
                throw new ClassCastException();
            default:
                if (obj == null) {
                    int i2 = OldMainActivity.DEFAULT_MODE;
                    throw null;
                }
                throw new ClassCastException();
        }
    }
}
