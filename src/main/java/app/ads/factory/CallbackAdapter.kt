/*
 * Adapts a one-argument function to a LiveData Observer, using an integer kind to choose which
 * callback type the function is cast to. Each onChanged call casts the stored callback for that
 * kind and passes the value to it, so a callback of the wrong type for its kind throws
 * ClassCastException only when a value arrives. Equality and hashing go through the function
 * delegate rather than the kind. As a result, two adapters that wrap the same function compare
 * equal, which lets observer collections match them.
 */
package app.ads.factory

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import app.schedule.ActionDispatcher
import app.dispatch9.LambdaDispatcher
import app.base.TheoryLambdaHandler
import app.lanmelix.chat.HistoryStateRenderer
import app.onboarding2.ListSelectionHandler
import app.quiz.ui.CallbackDispatcher
import app.quiz.ui.CharacterListCallback
import app.quiz.ui.SymbolAction
import app.changepassword.ui.ActionDispatcher as PasswordActionDispatcher
import app.ultimate.dialogue.SpeechStateHandler

/**
 * Kinds whose callback class the tree does not hold (16, 19, 20, 24, 25 and above) take any one-argument
 * function.
 *
 * Observer that forwards each value to the wrapped function, whose type is selected by [kind].
 */
class CallbackAdapter(
    val callback: Function1<*, *>,
    val kind: Int,
) : Observer<Any?>, FunctionAdapter {

    /**
     * Kinds 4, 5, 7 and 9 share the LambdaDispatcher cast with kind 1, and kinds 11–13, 17, 18 and
     * 21 share CallbackDispatcher with kind 10.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (callback as ActionDispatcher).invoke(value)
            1 -> (callback as LambdaDispatcher).invoke(value)
            2 -> (callback as TheoryLambdaHandler).invoke(value)
            3 -> (callback as (Any?) -> Unit).invoke(value)
            4 -> (callback as LambdaDispatcher).invoke(value)
            5 -> (callback as LambdaDispatcher).invoke(value)
            // This kind needs a non-null value, because the cast to Any throws on null.
            6 -> (callback as HistoryStateRenderer).invoke(value as Any)
            7 -> (callback as LambdaDispatcher).invoke(value)
            8 -> (callback as ListSelectionHandler).invoke(value)
            9 -> (callback as LambdaDispatcher).invoke(value)
            10 -> (callback as CallbackDispatcher).invoke(value)
            11 -> (callback as CallbackDispatcher).invoke(value)
            12 -> (callback as CallbackDispatcher).invoke(value)
            13 -> (callback as CallbackDispatcher).invoke(value)
            14 -> (callback as SymbolAction).invoke(value)
            15 -> (callback as CharacterListCallback).invoke(value)
            16 -> (callback as Function1<Any?, Any?>).invoke(value)
            17 -> (callback as CallbackDispatcher).invoke(value)
            18 -> (callback as CallbackDispatcher).invoke(value)
            19 -> (callback as Function1<Any?, Any?>).invoke(value)
            20 -> (callback as Function1<Any?, Any?>).invoke(value)
            21 -> (callback as CallbackDispatcher).invoke(value)
            22 -> (callback as PasswordActionDispatcher).invoke(value)
            23 -> (callback as SpeechStateHandler).invoke(value)
            24 -> (callback as Function1<Any?, Any?>).invoke(value)
            25 -> (callback as Function1<Any?, Any?>).invoke(value)
            else -> (callback as Function1<Any?, Any?>).invoke(value)
        }
    }

    /**
     * Equality requires only an Observer that is also a FunctionAdapter with an equal delegate, so
     * adapters with different kinds but the same callback are equal.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Repeats the cast for each kind from onChanged, so an unexpected callback type also fails
     * here during equals and hashCode.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> callback as ActionDispatcher
        1 -> callback as LambdaDispatcher
        2 -> callback as TheoryLambdaHandler
        3 -> callback as (Any?) -> Unit
        4 -> callback as LambdaDispatcher
        5 -> callback as LambdaDispatcher
        6 -> callback as HistoryStateRenderer
        7 -> callback as LambdaDispatcher
        8 -> callback as ListSelectionHandler
        9 -> callback as LambdaDispatcher
        10 -> callback as CallbackDispatcher
        11 -> callback as CallbackDispatcher
        12 -> callback as CallbackDispatcher
        13 -> callback as CallbackDispatcher
        14 -> callback as SymbolAction
        15 -> callback as CharacterListCallback
        16 -> callback as Function1<Any?, Any?>
        17 -> callback as CallbackDispatcher
        18 -> callback as CallbackDispatcher
        19 -> callback as Function1<Any?, Any?>
        20 -> callback as Function1<Any?, Any?>
        21 -> callback as CallbackDispatcher
        22 -> callback as PasswordActionDispatcher
        23 -> callback as SpeechStateHandler
        24 -> callback as Function1<Any?, Any?>
        25 -> callback as Function1<Any?, Any?>
        else -> callback as Function1<Any?, Any?>
    }

    /**
     * Uses the delegate's hash so that it stays consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
