package app.gamification

import androidx.lifecycle.lifecycleScope
import callbacks.PushCallback
import com.belmevex.heyjapan.activity.MainActivity
import listener.RegistrationListener
import notification.PushRegistrar
import push.TokenProvider
import reference.ActivityReference

/**
 * Moved from app.gamification.SubscriptionHelper kind 12 (constructor(PushRegistrar), register, getToken and the
 * TokenProvider supertype): push registration for MainActivity. Nothing in the tree creates kind 12;
 * TokenProvider, PushRegistrar, RegistrationListener, ActivityReference and PushCallback are in no file.
 */
class PushTokenRegistration : TokenProvider {
    val kind: Int
    val secondary: Any?
    val primary: Any?

    /**
     * The same registrar serves both fields, so register and getToken see one instance.
     */
    constructor(registrar: PushRegistrar) {
        this.kind = 12
        this.secondary = registrar
        this.primary = registrar
    }

    override fun register(activity: MainActivity, listener: RegistrationListener) {
        val registrar = secondary as PushRegistrar
        val scope = activity.lifecycleScope
        val reference = ActivityReference(activity as Any)
        registrar.register(scope, listener, reference, "push", PushCallback(0))
    }

    override fun getToken(): String? {
        return (primary as PushRegistrar).token
    }
}
