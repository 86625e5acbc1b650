// Plain stand-in for an internal InMobi SDK class (obfuscated name a2_2); the app only passes it around and prints it.
package com.inmobi.media;

public class a2_2 {
}
