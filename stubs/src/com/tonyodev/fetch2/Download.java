// Small stand-in for the Fetch2 downloader (com.tonyodev.fetch2): the state of one download.
package com.tonyodev.fetch2;

public interface Download {
  String getUrl();

  String getFile();

  /** Percent done, 0 to 100, or -1 while the size is unknown. */
  int getProgress();
}
