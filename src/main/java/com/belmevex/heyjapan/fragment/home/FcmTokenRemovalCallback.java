/*
 * One class serves two unrelated callbacks through two untyped fields, whose real types depend on
 * which constructor built it. onToggled casts token to a String and callback to an ActionCallback,
 * which is what the SettingsFragment constructor stores. execute casts them to a HomeFragment and
 * an EmojiCacheHolder, which is what the HomeFragment constructor stores.
 */
package com.belmevex.heyjapan.fragment.home;

import billing.FrameTier;
import app.firebaseid.EmojiCacheHolder;
import app.callbacks3.ActionCallback;
import app.callbacks3.ToggleListener;
import app.util2.MiscUtils;
import app.support3.AppHelpers;

import com.belmevex.heyjapan.model.user.ObjectRemoveFcm;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class FcmTokenRemovalCallback implements ToggleListener, ActionCallback {
    public final Object token;
    public final Object callback;

    public FcmTokenRemovalCallback(HomeFragment fragment, EmojiCacheHolder userLoginContent) {
        this.token = fragment;
        this.callback = userLoginContent;
    }

    @Override
    public void onToggled(boolean isChecked) {
        String fcmToken = (String) this.token;
        ActionCallback callback = (ActionCallback) this.callback;
        if (!isChecked) {
            // Keep the token pair in the stored error list
            Type listType = new ObjectRemoveFcmListType().getType();
            ArrayList<ObjectRemoveFcm> errorList;
            // An empty stored string and JSON that Gson rejects both start a fresh list. For
            // example, stored "[]" becomes a one-entry list, while unparseable text is overwritten
            // by a list holding only the new entry.
            if (!AppPreferences.getInstance().prefs.getString("listTokenFcmError", "").isEmpty()) {
                try {
                    errorList = new Gson().fromJson(AppPreferences.getInstance().prefs.getString("listTokenFcmError", ""), listType);
                } catch (com.google.gson.JsonSyntaxException e) {
                    errorList = new ArrayList<>();
                }
            } else {
                errorList = new ArrayList<>();
            }
            // Reads the current tokenFcm before the line below blanks it, so the stored pair keeps
            // the old token. If the two steps swapped order, the pair would hold an empty token.
            errorList.add(new ObjectRemoveFcm(fcmToken, AppPreferences.getInstance().prefs.getString("tokenFcm", "")));
            String gson = app.util2.MiscUtilsKt.toJson(errorList);
            AppHelpers.putStringPref(AppPreferences.getInstance().prefs, "listTokenFcmError", gson);
        }
        // Runs whether or not the switch is checked. Control then passes to the callback.
        AppPreferences.getInstance().prefs.edit().putString("tokenFcm", "").apply();
        callback.execute();
    }

    @Override
    public void execute() {
        HomeFragment fragment = (HomeFragment) this.token;
        EmojiCacheHolder emojiCacheHolder = (EmojiCacheHolder) this.callback;
        FrameTier user = emojiCacheHolder.getFrameTier();
        // With no tier there is no upgrade sheet, and the call does nothing.
        if (user == null) {
            return;
        }
        com.bumptech.glide.UiHelpers2.showUpgradeSheet(fragment.getParentFragmentManager(), user, "home");
    }

    public FcmTokenRemovalCallback(SettingsFragment fragment, String token, ActionCallback callback) {
        this.token = token;
        this.callback = callback;
    }
}
