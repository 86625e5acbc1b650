// Plain stand-in for Flutter's messenger (io.flutter.plugin.common.BinaryMessenger): the channel of each method
// handler that the host sets.
package io.flutter.plugin.common;

public interface BinaryMessenger {
  void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

  MethodChannel.MethodCallHandler getMethodCallHandler(String channel);
}
