/*
 * Acts on the user's choice of how to place an order from a PremiumFragment. Choice 0 opens an
 * e-mail built from the fragment's order text, choice 1 opens a fixed web address, and any other
 * value does nothing. After either action, if the fragment's activity is set, it records a
 * tracking event carrying the contact type, today's date and the fragment's email.
 */
package com.belmevex.heyjapan.fragment;

import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

class OrderOptionCallback implements IntergerCallback {
    final PremiumFragment premiumFragment;

    OrderOptionCallback(PremiumFragment premiumFragment) {
        this.premiumFragment = premiumFragment;
    }

    // 0 = order by e-mail, 1 = order via Messenger
    @Override // com.belmevex.heyjapan.listener.IntergerCallback
    public void execute(int i) {
        if (i == 0) {
            this.premiumFragment.sendEmail(this.premiumFragment.order_heyjapan);
            if (this.premiumFragment.activity != null) {
                // Gson turns this map into a JSON object with three keys, with the date formatted
                // as dd/MM/yyyy in the device's default locale.
                HashMap hashMap = new HashMap();
                hashMap.put("item_name", "Banking transfer");
                hashMap.put("order_contact", "Email");
                hashMap.put("order_date", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
                // A null email is passed on as an empty string, so the tracker never receives null
                // for it.
                this.premiumFragment.activity.trackerWorkevoEvent("heyjapan_order_via_banking", this.premiumFragment.email != null ? this.premiumFragment.email : "", new Gson().toJson(hashMap));
            }
        } else if (i == 1) {
            // The activity null check below guards only the tracking step, not this call.
            GlobalHelper.visit(this.premiumFragment.activity, "https://m.me/sample.shop");
            if (this.premiumFragment.activity != null) {
                HashMap hashMap2 = new HashMap();
                hashMap2.put("item_name", "Banking transfer");
                hashMap2.put("order_contact", "Messenger");
                hashMap2.put("order_date", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
                this.premiumFragment.activity.trackerWorkevoEvent("heyjapan_order_via_banking", this.premiumFragment.email != null ? this.premiumFragment.email : "", new Gson().toJson(hashMap2));
            }
        }
    }
}
