// Plain stand-in for the User Messaging Platform SDK (com.google.android.ump), not the SDK: no consent form is ever shown.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
