package app.concurrency;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorHolder {
  public static final ExecutorService executor;

  static {
    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    // A single thread runs submitted tasks one at a time, in the order they were submitted.
    executor = Executors.newSingleThreadExecutor();
  }

  /** Writes a debug line on the single logging thread, so lines keep their order. */
  public static void log(String message) {
    executor.execute(() -> Log.d("ExecutorHolder", message));
  }

  /** Writes a labelled JSON payload as one debug line. */
  public static void logJson(String label, String json) {
    log(label + ": " + json);
  }
}
