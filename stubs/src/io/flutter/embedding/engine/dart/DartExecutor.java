// Plain stand-in for Flutter's Dart executor (io.flutter.embedding.engine.dart.DartExecutor): its messenger keeps the
// method handler of each channel that the host sets; no Dart side listens.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
  private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

  public BinaryMessenger getBinaryMessenger() {
    return this;
  }

  @Override
  public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }

  @Override
  public MethodChannel.MethodCallHandler getMethodCallHandler(String channel) {
    return handlers.get(channel);
  }
}
