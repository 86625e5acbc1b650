/*
 * Any status exposes a string id; OfferSeconds builds its id from its seconds.
 */
package app.blackfriday;

public interface BlackFridayTalkStatus {
    String getId();
}
