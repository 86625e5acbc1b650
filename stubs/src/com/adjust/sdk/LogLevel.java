// Plain stand-in for the Adjust SDK, not the SDK: it starts nothing and records nothing.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS
}
