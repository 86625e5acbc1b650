package channel;

import android.app.Activity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The event screen's handler of the calls its Flutter module makes on "com.belmevex.heyjapan/channel". The module
 * is not in the tree, so no call it makes is known: each is answered "not implemented".
 */
public final class ChannelHandler implements MethodChannel.MethodCallHandler {
    public final Activity activity;

    public ChannelHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
