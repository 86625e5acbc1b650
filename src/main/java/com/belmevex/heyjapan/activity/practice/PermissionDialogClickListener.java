/*
 * Handles the two buttons of the permission-rationale dialog. In mode 0 it asks the system again
 * for the activity's required permissions, with request code 100; the result reaches the
 * activity's permission-result callback under that code. In any other mode it opens the system
 * app-details settings page for this package, where the user can grant permissions by hand.
 */
package com.belmevex.heyjapan.activity.practice;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final QuestionsActivity activity;

    public PermissionDialogClickListener(QuestionsActivity questionsActivity, int i) {
        this.mode = i;
        this.activity = questionsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        QuestionsActivity questionsActivity = this.activity;
        switch (this.mode) {
            case 0:
                ActivityCompat.requestPermissions(questionsActivity, questionsActivity.requiredPermissions, 100);
                return;
            default:
                // A "package:" URI with this app's package name is what makes the settings screen
                // show this app rather than a list.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", questionsActivity.getPackageName(), null));
                questionsActivity.startActivity(intent);
                return;
        }
    }
}
