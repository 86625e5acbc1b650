/*
 * Callbacks for an ad's click, dismissal, failure and load events.
 */
package app.ads2;

public interface AdListener2 {
    void onAdClicked();

    void onAdDismissed();

    void onAdFailed();

    void onAdLoaded();
}
