/*
 * LiveData observer that, for every type value, treats its fragment as a SettingsFragment and the
 * emitted value as an ApiResult. It swaps the logout progress bar back for the button, calls
 * logout() on Success, and shows a styled toast for Success or Failure while the fragment is
 * attached.
 */
package com.belmevex.heyjapan.fragment.home;

import com.belmevex.heyjapan.R;
import android.widget.Toast;

import com.muddzdev.styleabletoast.StyleableToast;

import android.view.View;

import androidx.lifecycle.Observer;

import app.telveno.OpenFragment;
import app.coroutine.state.ApiResult;
import app.coroutine.state.Failure;
import app.coroutine.state.Success;
import app.ui.binding.SwitchableLinearBinding;

public final class HomeLiveDataObserver implements Observer {
    public final int type;
    public final OpenFragment fragment;

    public HomeLiveDataObserver(OpenFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object v) {
        OpenFragment f = this.fragment;
        switch (this.type) {
            // case 0 moved to com.belmevex.heyjapan.fragment.home.HomeLiveDataObserverFlashSale (nothing creates HomeLiveDataObserver with 0).
            default -> {
                SettingsFragment settings = (SettingsFragment) f;
                ApiResult res = (ApiResult) v;
                // Done before the result is checked, so the button comes back for success, failure
                // and any other result.
                settings.binding.pbLogout.setVisibility(View.GONE);
                settings.binding.btnLogout.setVisibility(View.VISIBLE);
                if (res instanceof Success) {
                    // logout() runs even when the fragment is detached; only the toast waits for
                    // isAdded().
                    settings.logout();
                    if (settings.isAdded()) {
                        String text = settings.getString(2131953135);
                        StyleableToast.makeText(settings.hostActivity, text, Toast.LENGTH_SHORT, 2132018921).show();
                    }
                } else if (res instanceof Failure && settings.isAdded()) {
                    String text = settings.getString(R.string.message2);
                    StyleableToast.makeText(settings.hostActivity, text, Toast.LENGTH_SHORT, 2132018919).show();
                }
            }
        }
    }
}
