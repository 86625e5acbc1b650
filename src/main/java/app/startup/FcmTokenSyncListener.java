package app.startup;

import app.callback.RemoteCallback;

import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The account screen's push-token sync for a signed-in user (InitTask 18): a fetched token that is
 * not empty and differs from the stored one is sent to the server (type 0), and it is stored only
 * once the server accepts it, so a failed update is tried again on the next visit. The older
 * account screen (UserFragment) did the same inline.
 */
public final class FcmTokenSyncListener implements OnCompleteListener<String> {

    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful()) return;
        String tokenNew = task.getResult();
        if (tokenNew == null || tokenNew.isEmpty()) return;
        AppPreferences preferences = AppPreferences.getInstance();
        if (tokenNew.equals(preferences.prefs.getString("tokenFcm", ""))) return;
        // RemoteCallback.onToggled stores the token when the server reports success.
        RemoteCallback saver = new RemoteCallback(tokenNew, 0);
        NetworkHelper.getInstance().updateTokenFcm(0, tokenNew, preferences.getAccessToken(), saver::onToggled);
    }
}
