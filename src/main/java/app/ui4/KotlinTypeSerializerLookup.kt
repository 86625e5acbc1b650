package app.ui4

import app.dispatch13.DispatchingAction
import evaluation.AnswerEvaluator
import nullability.NullableTypes
import typemapping.JavaType
import typemapping.RawType
import typemapping.TypeMappings
import types.KotlinType
import typeutils.TypeUtils
import utils.AppUtils

/**
 * Moved from [AppHelpers] (app.ui4): kotlinx.serialization's Kotlin-type serializer lookup (mapKotlinType); no app code calls it. An earlier round had dropped it;
 * the lines stand as they stood in the first commit.
 */
class KotlinTypeSerializerLookup {
    companion object {

        @JvmStatic
        fun mapKotlinType(typeMapper: AnswerEvaluator, kotlinType: KotlinType, sampleMode: Boolean): JavaType? {
            val classifier = TypeUtils.classifierOf(kotlinType)
            val isNullable = kotlinType.isMarkedNullable()
            val rawArgs = kotlinType.getArguments()
            val nonArgs = rawArgs.map { projection ->
                val type = projection.type
                // Star projections fail with IllegalArgumentException; every argument must be a
                // concrete type.
                require(type != null) {
                    "Star projections in type arguments are not allowed, but had $type"
                }
                type
            }

            var javaType: JavaType? = null
            if (nonArgs.isEmpty()) {
                javaType = if (!isNullable) {
                    TypeMappings.plainMapping.lookup(classifier)
                } else {
                    TypeMappings.nullableMapping.lookup(classifier)
                }
            } else {
                javaType = (if (!isNullable) {
                    TypeMappings.plainGenericMapping.lookupWithArguments(classifier, nonArgs)
                } else {
                    TypeMappings.nullableGenericMapping.lookupWithArguments(classifier, nonArgs)
                } as? JavaType)
            }

            // Lookup order: the mapping table first, then a built serializer, then a raw
            // polymorphic type; the result is wrapped when the Kotlin type is nullable.
            return if (javaType != null) {
                javaType
            } else {
                val candidate = if (nonArgs.isEmpty()) {
                    AppUtils.serializerOrNull(classifier)
                        ?: if (TypeUtils.isPolymorphic(classifier)) RawType(classifier) else null
                } else {
                    // If any type argument cannot be mapped, the whole type maps to null.
                    val serializers = AppUtils.typeArgumentSerializers(typeMapper, nonArgs, sampleMode) ?: return null
                    AppUtils.createSerializer(classifier, serializers, DispatchingAction(nonArgs, 5))
                        ?: if (TypeUtils.isPolymorphic(classifier)) RawType(classifier) else null
                }
                candidate?.let { if (isNullable) NullableTypes.wrapNullable(it) else it }
            }
        }
    }
}
