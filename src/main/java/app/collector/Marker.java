/*
 * Declares an empty interface; implementers gain no methods from it.
 */
package app.collector;

public interface Marker {
}
