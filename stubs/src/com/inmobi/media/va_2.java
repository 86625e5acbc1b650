// Plain stand-in for an internal InMobi SDK class (obfuscated name va_2): the static callback body that the
// app's merged lambda (belmeria.AnswerListener, modes above 3) forwards to. The SDK's own work is not done here.
package com.inmobi.media;

public final class va_2 {
    private va_2() {}

    public static kotlin.Unit a(boolean flag, ci value) {
        return kotlin.Unit.INSTANCE;
    }
}
