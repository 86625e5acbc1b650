// Plain stand-in for Flutter's engine (io.flutter.embedding.engine.FlutterEngine): it holds the Dart executor whose
// messenger the host's channels use; it runs no Dart code.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
  private final DartExecutor dartExecutor = new DartExecutor();

  public DartExecutor getDartExecutor() {
    return dartExecutor;
  }
}
