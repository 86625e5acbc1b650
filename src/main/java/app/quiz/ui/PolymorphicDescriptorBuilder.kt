package app.quiz.ui

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.InternalSerializationApi

/**
 * Moved from [CallbackDispatcher] (app.quiz.ui) kind 17: kotlinx.serialization's PolymorphicSerializer descriptor builder, library code that R8 merged into
 * CallbackDispatcher with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read as constructor parameters.
 */
class PolymorphicDescriptorBuilder(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(arg: Any?): Any? {
        // Most kinds return Unit, kinds 9 and 10 return null, and kinds 7, 12 and 16 return a
        // value.
        when (kind) {
            17 -> {
                val serializer = target as PolymorphicSerializer<*>
                val builder = arg as ClassSerialDescriptorBuilder
                builder.element("type", String.serializer().descriptor)
                // The value descriptor is named after the base class. A base class with simpleName
                // Shape gives "kotlinx.serialization.Polymorphic<Shape>".
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL
                    )
                )
                builder.annotations = emptyList()
                return Unit
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
