/*
 * Downloads an ad configuration JSON on a background thread, parses it with Gson into
 * AdsConfigItem, and on the UI thread copies the parsed values into PreferenceHelper. A network or
 * parse failure is printed and gives null, and then nothing is stored. Run it once through
 * AsyncTask.execute, because an AsyncTask instance cannot be executed twice.
 */
package com.belmevex.heyjapan.google.admod;

import android.content.Context;
import android.os.AsyncTask;

import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AdsConfigHelper extends AsyncTask<Void, Void, AdsConfigItem> {

    private OkHttpClient client = new OkHttpClient();
    private PreferenceHelper preferenceHelper;

    public AdsConfigHelper(Context context) {
        preferenceHelper = new PreferenceHelper(context, "com.belmevex.heyjapan");
    }

    @Override
    protected AdsConfigItem doInBackground(Void... params) {
        AdsConfigItem adsConfigItem = null;
        Request request = new Request.Builder()
                .url("http://ads-config.example/apps/config_android.json")
                .build();
        String result = "";
        try {
            // An IOException leaves result as the initial empty string, and control still falls
            // through to the parse step instead of returning early.
            result = client.newCall(request).execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // A JsonSyntaxException leaves adsConfigItem null. A null result skips every
            // preference write in onPostExecute.
            adsConfigItem = new Gson().fromJson(result, AdsConfigItem.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return adsConfigItem;
    }

    @Override
    protected void onPostExecute(AdsConfigItem adsConfigItem) {
        super.onPostExecute(adsConfigItem);
        // The two nested objects are checked separately, so a JSON that carries only "adsProb" or
        // only "android" still applies the part it has.
        if (adsConfigItem == null) return;
        if (adsConfigItem.getAdsProb() != null) {
            preferenceHelper.setBanner(adsConfigItem.getAdsProb().getBanner());
            preferenceHelper.setInterstitial(adsConfigItem.getAdsProb().getInterstitial());
            preferenceHelper.setAdPress(adsConfigItem.getAdsProb().getAdpress());
            preferenceHelper.setIntervalAdsInter(adsConfigItem.getAdsProb().getIntervalAdsInter());
        }
        if (adsConfigItem.getAndroid() != null) {
            preferenceHelper.setIdBanner(adsConfigItem.getAndroid().getBanner());
            preferenceHelper.setIdInter(adsConfigItem.getAndroid().getInterstitial());
        }
    }
}
