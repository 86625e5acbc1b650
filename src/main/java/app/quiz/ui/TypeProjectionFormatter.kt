package app.quiz.ui

import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.serialization.InternalSerializationApi

/**
 * Moved from [CallbackDispatcher] (app.quiz.ui) kind 16: kotlin-reflect's type-projection formatter ("in T", "out T", "*"), library code that R8 merged into
 * CallbackDispatcher with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read as constructor parameters.
 */
class TypeProjectionFormatter(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(arg: Any?): Any? {
        // Most kinds return Unit, kinds 9 and 10 return null, and kinds 7, 12 and 16 return a
        // value.
        when (kind) {
            16 -> {
                val reflection = target as TypeReference
                val projection = arg as KTypeProjection
                val reflectType = projection.type
                val variance = projection.variance
                val typeName: String
                // A null variance is a star projection. Otherwise the variance is a prefix, for
                // example IN on T gives "in T".
                if (variance == null) {
                    typeName = "*"
                } else {
                    var text = if (reflectType is TypeReference) {
                        reflectType.asString(true)
                    } else {
                        reflectType.toString()
                    }
                    when (variance) {
                        KVariance.INVARIANT -> {
                            typeName = text
                        }
                        KVariance.IN -> {
                            text = "in $text"
                            typeName = text
                        }
                        KVariance.OUT -> {
                            text = "out $text"
                            typeName = text
                        }
                    }
                }
                return typeName
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
