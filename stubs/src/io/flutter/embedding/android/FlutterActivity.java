// Plain stand-in for Flutter's embedding (io.flutter.embedding.android.FlutterActivity), which no served package
// holds: the host screen of a Flutter module. It creates its engine as it starts and shows an empty view; no Dart
// code runs here.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
  private FlutterEngine flutterEngine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    flutterEngine = new FlutterEngine();
    setContentView(new FrameLayout(this));
  }

  /** The engine of this screen; null before onCreate and after onDestroy. */
  public FlutterEngine getFlutterEngine() {
    return flutterEngine;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    flutterEngine = null;
  }
}
