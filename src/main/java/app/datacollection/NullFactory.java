/*
 * Singleton with no members, returned by SwitchProvider for any non-zero type.
 */
package app.datacollection;

public final class NullFactory {

    public static final NullFactory INSTANCE = new NullFactory();
}
