package app.dispatch

import android.util.Log
import org.json.JSONException

/**
 * Moved from [TaskDispatcher]: Remote Config's rollouts metadata parser (createRolloutsState), a library role that R8 merged into TaskDispatcher and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class RolloutsStateParser {
    @JvmField val type: Int
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    constructor(type: Int, first: Any?, second: Any?, flag: Boolean) { this.type = type; this.first = first; this.second = second }

    @Throws(Gh.d_2::class)
    fun createRolloutsState(metadata: Hh.e_2): Kh.d_2 {
        val rollouts = metadata.g
        val fetchTime = metadata.f
        val assignments = HashSet<Any?>()
        var i = 0
        while (i < rollouts.length()) {
            try {
                val rollout = rollouts.getJSONObject(i)
                val rolloutId = rollout.getString("rolloutId")
                val parameterKeys = rollout.getJSONArray("affectedParameterKeys")
                if (parameterKeys.length() > 1) {
                    Log.w("FirebaseRemoteConfig",
                        String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId, parameterKeys))
                }
                val parameterKey = parameterKeys.optString(0, "")
                val active = (first as Hh.c_2).c()
                var value: String? = null
                if (active != null) {
                    value = try { active.b.getString(parameterKey) } catch (e: JSONException) { null }
                }
                if (value == null) {
                    val defaults = (second as Hh.c_2).c()
                    var fallback: String? = null
                    if (defaults != null) {
                        try { fallback = defaults.b.getString(parameterKey) } catch (e: JSONException) {}
                    }
                    value = fallback ?: ""
                }
                val builder = Kh.b_2()
                if (rolloutId == null) throw NullPointerException("Null rolloutId")
                builder.a = rolloutId
                val variantId = rollout.getString("variantId")
                if (variantId == null) throw NullPointerException("Null variantId")
                builder.b = variantId
                if (parameterKey == null) throw NullPointerException("Null parameterKey")
                builder.c = parameterKey
                builder.d = value
                builder.e = fetchTime
                builder.f = builder.f or 1
                assignments.add(builder.a())
                i++
            } catch (e: JSONException) {
                throw Gh.d_2("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }
        return Kh.d_2(assignments)
    }
}
