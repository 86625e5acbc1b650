package app.concurrency;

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
}
