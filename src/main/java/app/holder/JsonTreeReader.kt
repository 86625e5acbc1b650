package app.holder

import app.jsonmodel.AdResponse
import app.jsonmodel.AlphabetLessonFragment
import app.jsonmodel.AvailableProducts
import app.jsonmodel.ChoiceHolder
import app.jsonmodel.JsonArrayElement
import app.jsonmodel.JsonFormat
import app.jsonmodel.PrimitiveElement
import app.jsontree.JsonTokens
import app.shared.ActivityActionListener
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Moved from [VariantHolder] (app.holder): kotlinx.serialization's JsonTreeReader (kind 21: its constructor, readElement, readArray, readPrimitive, readObject, the token constants and readObjectSuspending), library code that R8 merged into VariantHolder with
 * no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the slots
 * they read.
 */
class JsonTreeReader(
    var index: Int,
    payload: Any?,
    val kind: Int,
) {

    var payload: Any? = payload


    constructor(format: JsonFormat, lexer: ActivityActionListener) : this(0, lexer, 21)


    fun readElement(): AlphabetLessonFragment {
        val d = payload as ActivityActionListener
        val tc = d.peekToken()

        if (tc == TC_STRING) {
            return readPrimitive(true)
        }
        if (tc == TC_OTHER) {
            return readPrimitive(false)
        }
        if (tc == TC_BEGIN_OBJ) {
            // index counts object nesting depth here. At exactly 200 the rest is read through
            // DeepRecursiveFunction, so deeper input does not grow the call stack.
            index++
            if (index == 200) {
                // Deep nesting: continue on the heap instead of the call stack.
                return DeepRecursiveFunction<Unit, AlphabetLessonFragment> {
                    readObjectSuspending(this@JsonTreeReader)
                }.invoke(Unit).also { index-- }
            }
            return readObject().also { index-- }
        }
        if (tc == TC_BEGIN_LIST) {
            return readArray()
        }
        d.fail("Cannot read Json element because of unexpected ${JsonTokens.tokenDescription(tc)}")
    }


    fun readArray(): JsonArrayElement {
        val d = payload as ActivityActionListener
        var b = d.nextToken()
        if (d.peekToken() == TC_COMMA) {
            d.fail("Unexpected leading comma")
        }
        val result = ArrayList<AlphabetLessonFragment>()
        while (d.canConsumeValue()) {
            result.add(readElement())
            b = d.nextToken()
            if (b != TC_COMMA) {
                if (b != TC_END_LIST) {
                    d.fail("Expected end of the array or comma", d.position)
                }
            }
        }
        // An empty array never enters the loop, so b still holds the opening token and the closing
        // bracket must follow.
        if (b == TC_BEGIN_LIST) {
            d.expectToken(TC_END_LIST)
        } else if (b == TC_COMMA) {
            JsonTokens.invalidTrailingComma(d, "array")
        }
        return JsonArrayElement(result)
    }


    fun readPrimitive(isString: Boolean): PrimitiveElement {
        val d = (payload as ActivityActionListener)
        var string = if (isString) d.consumeString() else d.consumeStringLenient()
        /*
        There are two possible values when reading a null:
        1) `null`
        2) `"null"`
        String value `"null"` is a valid JSON string and should be consumed by [consumeString].
         */
        if (!isString && string == "null") {
            return AdResponse
        } else {
            return ChoiceHolder(string, isString, null)
        }
    }


    private fun readObject(): AvailableProducts {
        val d = payload as ActivityActionListener
        var b = d.expectToken(TC_BEGIN_OBJ)
        if (d.peekToken() == TC_COMMA) {
            d.fail("Unexpected leading comma")
        }

        val result: MutableMap<String, AlphabetLessonFragment> = LinkedHashMap()
        while (d.canConsumeValue()) {
            val key = d.consumeString()
            d.expectToken(TC_COLON)
            result[key] = readElement()
            b = d.nextToken()

            if (b == TC_COMMA) continue
            else if (b == TC_END_OBJ) {
                break
            }
            d.fail("Expected end of the object or comma")
        }

        // No entry was read, so the object must close straight after the opening brace.
        if (b == TC_BEGIN_OBJ) {
            d.expectToken(TC_END_OBJ)
        } else if (b == TC_COMMA) {
            JsonTokens.invalidTrailingComma(d, "object")
        }
        return AvailableProducts(result)
    }

    companion object {
        private const val TC_OTHER: Byte = 0
        private const val TC_STRING: Byte = 1
        private const val TC_COMMA: Byte = 4
        private const val TC_COLON: Byte = 5
        private const val TC_BEGIN_OBJ: Byte = 6
        private const val TC_END_OBJ: Byte = 7
        private const val TC_BEGIN_LIST: Byte = 8

        @JvmStatic
        suspend fun DeepRecursiveScope<Unit, AlphabetLessonFragment>.readObjectSuspending(
            s: JsonTreeReader,
        ): AvailableProducts {
            val d = (s.payload) as ActivityActionListener
            val result: MutableMap<String, AlphabetLessonFragment> = LinkedHashMap()
            var b: Byte = d.expectToken(TC_BEGIN_OBJ)
            if (d.peekToken() == TC_COMMA) {
                d.fail("Unexpected leading comma")
            }
            while (d.canConsumeValue()) {
                val key = d.consumeString()
                d.expectToken(TC_COLON)
                result[key] = if (d.peekToken() == TC_BEGIN_OBJ) callRecursive(Unit) else s.readElement()
                b = d.nextToken()
                when (b) {
                    TC_COMMA -> {}
                    TC_END_OBJ -> {
                        break
                    }

                    else -> {
                        d.fail("Expected end of the object or comma")
                    }
                }
            }

            if (b == TC_BEGIN_OBJ) {
                d.expectToken(TC_END_OBJ)
            } else if (b == TC_COMMA) {
                JsonTokens.invalidTrailingComma(d, "object")
            }
            return AvailableProducts(result)
        }
    }
}
