// Small stand-in for Cronet (org.chromium.net): the status, headers and byte count of a response.
package org.chromium.net;

import java.util.List;
import java.util.Map;

public class UrlResponseInfo {
  private final String url;
  private final int httpStatusCode;
  private final Map<String, List<String>> headers;
  volatile long receivedByteCount;

  UrlResponseInfo(String url, int httpStatusCode, Map<String, List<String>> headers) {
    this.url = url;
    this.httpStatusCode = httpStatusCode;
    this.headers = headers;
  }

  public String getUrl() {
    return url;
  }

  public int getHttpStatusCode() {
    return httpStatusCode;
  }

  public Map<String, List<String>> getAllHeaders() {
    return headers;
  }

  public long getReceivedByteCount() {
    return receivedByteCount;
  }
}
