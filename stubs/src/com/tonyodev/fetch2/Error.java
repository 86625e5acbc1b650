// Small stand-in for the Fetch2 downloader (com.tonyodev.fetch2): why a download failed.
package com.tonyodev.fetch2;

public enum Error {
  NONE,
  UNKNOWN,
  REQUEST_NOT_SUCCESSFUL,
  CONNECTION_TIMED_OUT,
  FETCH_INSTANCE_IS_CLOSED
}
