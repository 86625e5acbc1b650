// Small stand-in for Cronet (org.chromium.net): a failed request.
package org.chromium.net;

import java.io.IOException;

public class CronetException extends IOException {
  protected CronetException(String message, Throwable cause) {
    super(message, cause);
  }
}
