/*
 * Function0 whose invoke returns null whatever its kind; zeroAction and oneAction are shared
 * instances for kinds 0 and 1.
 */
package app.functions;

public final class NullAction implements kotlin.jvm.functions.Function0 {
    public static final NullAction zeroAction = new NullAction(0);
    public static final NullAction oneAction = new NullAction(1);
    public final int kind;

    public NullAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return null;
            default:
                return null;
        }
    }
}
