/*
 * Supplies a string value and exposes DefaultValue.INSTANCE as the shared DEFAULT.
 */
package app.ads3;

public interface ValueHolder {
    DefaultValue DEFAULT = DefaultValue.INSTANCE;

    String getValue();
}
