/*
 * Shared contract for expiry notifications: the popup card type to show and the push type that
 * triggered it.
 */
package app.quasalia;

import app.command.CardType;

public interface ExpiryNotification {
    CardType getPopupType();

    ExpiryPushType getFromPush();
}
