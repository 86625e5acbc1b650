// Small stand-in for StyleableToast (com.muddzdev.styleabletoast): shows the text as a plain
// android.widget.Toast; the style resource is accepted and not applied.
package com.muddzdev.styleabletoast;

import android.content.Context;
import android.widget.Toast;

public class StyleableToast {
  private final Toast toast;

  private StyleableToast(Toast toast) {
    this.toast = toast;
  }

  public static StyleableToast makeText(Context context, String text, int length, int style) {
    return new StyleableToast(Toast.makeText(context, text, length));
  }

  public void show() {
    toast.show();
  }

  public void cancel() {
    toast.cancel();
  }
}
