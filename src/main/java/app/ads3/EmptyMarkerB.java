/*
 * Declares no members; its instances carry no state or behavior.
 */
package app.ads3;

public final class EmptyMarkerB {
}
