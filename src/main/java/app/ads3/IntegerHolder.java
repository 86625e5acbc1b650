/*
 * A mutable box holding one nullable Integer, which starts as null.
 */
package app.ads3;

public final class IntegerHolder {
    public Integer value;
}
