/*
 * Two mutable flags; ArgKindProvider sets fired so that a dismiss callback runs only once.
 */
package app.lessons;

public final class SingleFireState {
    public boolean active;
    public boolean fired;
}
