/*
 * Static factory helpers that create Android ad-services builders and a context-bound media
 * player, so callers get these objects without calling the constructors themselves. The helpers
 * share no state, and each call returns a new object or a fixed identifier.
 */
package app.media2;

import android.adservices.common.AdData;
import android.adservices.common.AdTechIdentifier;
import android.adservices.customaudience.TrustedBiddingData;
import android.content.Context;
import android.media.MediaPlayer;

public abstract class ApiCoroutineService {
    public static AdData.Builder newAdDataBuilder() {
        return new AdData.Builder();
    }

    public static AdData.Builder withNonRealAdMetadata(AdData.Builder builder) {
        // Sets the builder's metadata to a fixed string that marks the ad as not real, and returns
        // the same builder so calls can be chained.
        return builder.setMetadata("{'isRealAd': false}");
    }

    public static AdTechIdentifier createFacebookAdTechIdentifier() {
        // Always returns the identifier for the same fixed domain string.
        return AdTechIdentifier.fromString("facebook.com");
    }

    public static TrustedBiddingData.Builder newTrustedBiddingDataBuilder() {
        return new TrustedBiddingData.Builder();
    }

    public static MediaPlayer createMediaPlayer(Context context) {
        // This constructor takes a Context, unlike the no-argument MediaPlayer constructor.
        return new MediaPlayer(context);
    }
}
