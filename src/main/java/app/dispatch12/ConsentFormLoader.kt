package app.dispatch12

import com.belmevex.heyjapan.activity.BaseActivity
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzbo
import com.google.android.gms.internal.consent_sdk.zzbp
import com.google.android.gms.internal.consent_sdk.zzcz
import consentflow.ConsentCallback
import consentflow.ConsentFormListener

/**
 * Moved from [CallbackRunner] (app.dispatch12): the User Messaging Platform's consent form loader (onConsentInfoUpdateSuccess), library code. Nothing in the tree creates it; an earlier
 * round had dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor
 * parameters.
 */
class ConsentFormLoader(val kind: Int, val target: Any?, val payload: Any?) {

    fun onConsentInfoUpdateSuccess() {
        val activity = target as BaseActivity
        val callback = payload as ConsentCallback
        val listener = ConsentFormListener(callback)
        val consentSdk = zza.zza(activity)
        // When ads can already be requested, no form is loaded and the listener is told it was
        // dismissed with no error.
        if (consentSdk.zzb().canRequestAds()) {
            listener.onDismissed(null)
            return
        }
        consentSdk.zzd().zzc()
        val formLoader = consentSdk.zzc()
        zzcz.zza()
        formLoader.zzb(zzbo(activity, listener), zzbp(listener), true)
    }
}
