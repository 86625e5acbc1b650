package app.permission;

import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.backpress.o_2;

public final class AudioPermissionAction implements kotlin.jvm.functions.Function0 {
    public final int which;
    public final PermissionHost host;

    public AudioPermissionAction(PermissionHost permissionHost, int i) {
        this.which = i;
        this.host = permissionHost;
    }

    @Override
    public final Object invoke() {
        // which 0 requests the audio permission; any other value opens this app's settings page.
        switch (this.which) {
            case 0:
                ((h.c_2) this.host.controller.launcher).a("android.permission.RECORD_AUDIO", null);
                break;
            default:
                Context context = (o_2) this.host.controller.activity;
                String packageName = context.getPackageName();
                // The package URI points the settings screen at this app's details.
                Uri fromParts = Uri.fromParts("package", packageName, null);
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", fromParts);
                context.startActivity(intent);
                break;
        }
        return Unit.INSTANCE;
    }
}
