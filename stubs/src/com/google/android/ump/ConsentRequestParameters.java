// Plain stand-in for the User Messaging Platform SDK (com.google.android.ump), not the SDK: the parameters of a consent request.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static final class Builder {
        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
