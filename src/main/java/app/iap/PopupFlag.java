/*
 * Two distinct instances, ON and OFF, that carry no state. Without an equals override they compare
 * by identity.
 */
package app.iap;

public final class PopupFlag {

    public static final PopupFlag ON = new PopupFlag();

    public static final PopupFlag OFF = new PopupFlag();

}
