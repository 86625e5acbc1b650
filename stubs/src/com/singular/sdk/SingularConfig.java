// Plain stand-in for the Singular SDK, not the SDK: it starts nothing and records nothing.
package com.singular.sdk;

public class SingularConfig {
    public SingularConfig(String apiKey, String secret) {}

    public SingularConfig withLimitAdvertisingIdentifiers() { return this; }
}
