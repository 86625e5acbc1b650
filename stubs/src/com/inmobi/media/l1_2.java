// Plain stand-in for an internal InMobi SDK class (obfuscated name l1_2); the app only passes it around and prints it.
package com.inmobi.media;

public class l1_2 {
}
