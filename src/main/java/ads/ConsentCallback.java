package ads;

/** Told once the consent request has finished, whether or not a consent form was shown. */
public interface ConsentCallback {
    void onConsentGranted();
}
