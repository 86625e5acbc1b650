// Plain stand-in for an internal InMobi SDK class (obfuscated name ci); the app only passes it around and prints it.
package com.inmobi.media;

public class ci {
}
