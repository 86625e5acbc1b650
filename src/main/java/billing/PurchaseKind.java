/*
 * Three distinct PricingSideEffect instances with no fields. equals is not overridden, so each
 * instance compares equal only to itself.
 */
package billing;

public final class PurchaseKind extends PricingSideEffect {
    public static final PurchaseKind INSTANCE = new PurchaseKind();
    public static final PurchaseKind INSTANCE_2 = new PurchaseKind();
    public static final PurchaseKind INSTANCE_3 = new PurchaseKind();
}
