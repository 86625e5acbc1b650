// Small stand-in for the Fetch2 downloader (com.tonyodev.fetch2): a URL to download into a file.
package com.tonyodev.fetch2;

public class Request {
  private final String url;
  private final String file;

  public Request(String url, String file) {
    this.url = url;
    this.file = file;
  }

  public String getUrl() {
    return url;
  }

  public String getFile() {
    return file;
  }
}
