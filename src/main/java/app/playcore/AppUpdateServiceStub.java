/*
 * Abstract base for a binder-side implementation of AppUpdateService, constructed with 0 passed to
 * BinderBase.
 */
package app.playcore;

public abstract class AppUpdateServiceStub extends BinderBase implements AppUpdateService {
    public static final int DESCRIPTOR_VERSION;

    static {
        DESCRIPTOR_VERSION = 0;
    }

    protected AppUpdateServiceStub() {
        super(0);
    }
}
