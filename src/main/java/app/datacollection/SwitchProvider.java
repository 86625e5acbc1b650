/*
 * Returns a fixed singleton chosen by type: TimestampFactory for 0, and NullFactory for every
 * other value, including negative ones.
 */
package app.datacollection;

import di.scope.Provider;

public final class SwitchProvider implements Provider {

    public final int type;

    public SwitchProvider(int type) {
        this.type = type;
    }

    @Override // di.scope.Provider
    public final Object get() {
        switch (this.type) {
            case 0:
                return TimestampFactory.INSTANCE;
            default:
                return NullFactory.INSTANCE;
        }
    }
}
