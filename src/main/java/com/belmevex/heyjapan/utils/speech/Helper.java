package com.belmevex.heyjapan.utils.speech;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message to the user.
 */
public final class Helper {
    private Helper() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
