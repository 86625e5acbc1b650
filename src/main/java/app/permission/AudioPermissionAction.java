/*
 * No-argument callback whose action is fixed by which at construction. With 0 it asks the host's
 * permission launcher for RECORD_AUDIO, and with any other value it opens this app's system
 * settings page. It returns Unit so Kotlin code can call it as a function.
 */
package app.permission;

import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AudioPermissionAction implements kotlin.jvm.functions.Function0 {
    public final int which;
    public final AudioPermissionEngine host;

    public AudioPermissionAction(AudioPermissionEngine permissionHost, int i) {
        this.which = i;
        this.host = permissionHost;
    }

    @Override
    public final Object invoke() {
        switch (this.which) {
            case 0:
                this.host.getPermissionHelper().getPermissionLauncher().launch("android.permission.RECORD_AUDIO");
                break;
            // Every value other than 0 lands here, so 1 and 7 behave the same.
            default:
                Context context = this.host.getActivity();
                String packageName = context.getPackageName();
                // A package: URI built from the app's own package name points the details screen
                // at this app.
                Uri fromParts = Uri.fromParts("package", packageName, null);
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", fromParts);
                context.startActivity(intent);
                break;
        }
        return Unit.INSTANCE;
    }
}
