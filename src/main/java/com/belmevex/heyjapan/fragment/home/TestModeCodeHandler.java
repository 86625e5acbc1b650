/*
 * Checks a typed tester password with the fragment's injected dataLoader. A match opens the
 * test-mode screen; anything else shows a wrong-password toast.
 */
package com.belmevex.heyjapan.fragment.home;

import android.content.Intent;
import android.widget.Toast;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity;

import callbacks.ValueCallback2;
import android.content.Context;

public final class TestModeCodeHandler implements ValueCallback2 {
    public final SettingsFragment fragment;
    public final Context context;

    public TestModeCodeHandler(SettingsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public Object invoke(Object input) {
        String passwordInput = (String) input;
        // An empty entry is ignored without a toast. The method returns null on every path.
        if (passwordInput.isEmpty()) {
            return null;
        }
        SettingsFragment fragment = this.fragment;
        boolean granted = fragment.dataLoader.checkTesterPassword(passwordInput);
        Context context = this.context;
        if (granted) {
            // dataLoader is only set during the fragment's onAttach, so this handler must run on
            // an attached fragment. The activity is launched through the fragment's signInLauncher
            // with no options.
            fragment.signInLauncher.launch(new Intent(context, TestModeActivity.class), null);
        } else {
            // The duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, fragment.getString(R.string.tester_password_be_wrong), 0).show();
        }
        return null;
    }
}
