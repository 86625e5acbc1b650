package app.util5

import app.holder.CharUtils
import app.events.EventParameters
import app.events.ParameterGroup
import android.os.Bundle

/**
 * Moved from [AppUtils] (app.util5): the Facebook SDK's OperationalData IAP-parameter helpers (putParameter, createParameterPair, getParameterValue, getParameterType), library code that R8 merged into AppUtils with no app caller.
 * An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
object OperationalDataParameters {

    fun putParameter(key: String, value: String, event: Bundle, params: EventParameters) {
        // If classify returns anything other than 0, 1 or 2, nothing is stored.
        when (CharUtils.classify(getParameterType(key))) {
            0 -> event.putCharSequence(key, value)
            1 -> params.put(ParameterGroup.IAPParameters, key, value)
            2 -> {
                params.put(ParameterGroup.IAPParameters, key, value)
                event.putCharSequence(key, value)
            }
        }
    }


    fun createParameterPair(key: String, value: String, event: Bundle?, params: EventParameters?): kotlin.Pair<@JvmSuppressWildcards Bundle?, @JvmSuppressWildcards EventParameters?> {
        var eventBundle = event
        var eventParams = params
        // Containers are created only for the branch that needs them. When no branch matches, the
        // inputs come back unchanged and may still be null.
        when (CharUtils.classify(getParameterType(key))) {
            0 -> {
                if (eventBundle == null) {
                    eventBundle = Bundle()
                }
                eventBundle.putCharSequence(key, value)
            }

            1 -> {
                if (eventParams == null) {
                    eventParams = EventParameters()
                }
                eventParams.put(ParameterGroup.IAPParameters, key, value)
            }

            2 -> {
                if (eventParams == null) {
                    eventParams = EventParameters()
                }
                if (eventBundle == null) {
                    eventBundle = Bundle()
                }
                eventParams.put(ParameterGroup.IAPParameters, key, value)
                eventBundle.putCharSequence(key, value)
            }
        }

        return kotlin.Pair(eventBundle, eventParams)
    }


    fun getParameterValue(key: String, event: Bundle?, params: EventParameters?): Any? {
        var value: Any? = null
        // A non-null value in the IAP group takes priority, and the bundle is consulted only when
        // it is absent or null.
        if (params != null && params.store.containsKey(ParameterGroup.IAPParameters)) {
            value = params.store[ParameterGroup.IAPParameters]?.get(key)
        }

        if (value == null) {
            return event?.getCharSequence(key)
        }

        return value
    }


    fun getParameterType(parameter: String): Int {
        // A parameter found in both lists counts as the first list's type, and one found in
        // neither defaults to 1.
        val entry = EventParameters.definitions[ParameterGroup.IAPParameters]
        val firstList = entry?.first
        val secondList = entry?.second

        if (firstList?.contains(parameter) == true) return 2
        if (secondList?.contains(parameter) == true) return 3
        return 1
    }
}
