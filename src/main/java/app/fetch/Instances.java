/*
 * Holds a static INSTANCE created when the class loads; the class has no other members.
 */
package app.fetch;

public final class Instances {
    public static final Instances INSTANCE = new Instances();
}
