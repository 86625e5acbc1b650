package billing;

/**
 * Three fieldless instances; here they differ only by identity.
 */
public final class PurchaseKind extends android.support.v4.media.session.a_2 {
    public static final PurchaseKind INSTANCE = new PurchaseKind();
    public static final PurchaseKind INSTANCE_2 = new PurchaseKind();
    public static final PurchaseKind INSTANCE_3 = new PurchaseKind();
}
