// Small stand-in for the Fetch2 downloader (com.tonyodev.fetch2core): one block of a download.
// This stand-in downloads in one piece, so it reports no blocks.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
