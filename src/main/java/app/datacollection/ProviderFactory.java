/*
 * Acts as a no-argument function over a ProcessInfoHolder. Index 0 returns the process name from
 * the holder's processInfo value. Any other index returns Processes.fromContext for the holder's
 * context.
 */
package app.datacollection;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory implements Function0 {

    public final int index;

    public final ProcessInfoHolder holder;

    public ProviderFactory(ProcessInfoHolder processInfoHolder, int i) {
        this.index = i;
        this.holder = processInfoHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ((ProcessInfo) this.holder.processInfo.getValue()).processName;
            default:
                return Processes.fromContext(this.holder.context);
        }
    }
}
