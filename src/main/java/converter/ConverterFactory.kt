package converter

import Bo.B_2
import app.billing.plan.ClickHandler
import app.callbacks.MediaComponentFactory
import aq.Q
import aq.X_2
import aq.i_2
import aq.j_2
import cq.b_2
import dq.w_2
import tp.O_2
import tp.V_2
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Optional

/**
 * kind picks one of four behaviours. In b, any kind other than 0, 1 or 2 takes the primitive-type
 * branch. In a, kinds other than 1 and 3 defer to super.
 */
class ConverterFactory(val kind: Int) : i_2() {

    @Override
    override fun b(
        type: Type,
        annotations: Array<Annotation>,
        registry: Q
    ): j_2? {
        // A null result means this factory does not handle the type.
        return if (kind == 0) {
            if (type == String::class.java) {
                MediaComponentFactory(11)
            } else null
        } else if (kind == 1) {
            // The identity check matches only the exact V_2 class, not its subclasses.
            if (type === V_2::class.java) {
                // Streaming bodies get their own converter
                if (X_2.l(annotations, w_2::class.java)) {
                    aq.a_2.f
                } else {
                    aq.a_2.d
                }
            } else if (type === Void::class.java) {
                aq.a_2.h
            } else if (X_2.b && type === Unit::class.java) {
                aq.a_2.g
            } else
                null
        } else if (kind == 2) {
            // For Optional<T>, the converter for type argument 0 is looked up in registry and
            // wrapped.
            if (X_2.h(type) !== Optional::class.java) {
                null
            } else ClickHandler(
                registry.d(
                    X_2.g(0, type as ParameterizedType),
                    annotations
                ),
                6
            )
        }
        else {
            // The boxed and primitive forms of each type share one converter.
            when (type) {
                String::class.java -> b_2.k
                Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType -> b_2.c
                Byte::class.javaObjectType, Byte::class.javaPrimitiveType -> b_2.d
                Char::class.javaObjectType, Char::class.javaPrimitiveType -> b_2.e
                Double::class.javaObjectType, Double::class.javaPrimitiveType -> b_2.f
                Float::class.javaObjectType, Float::class.javaPrimitiveType -> b_2.g
                Int::class.javaObjectType, Int::class.javaPrimitiveType -> b_2.h
                Long::class.javaObjectType, Long::class.javaPrimitiveType -> b_2.i
                Short::class.javaObjectType, Short::class.javaPrimitiveType -> b_2.j
                else -> null
            }
        }
    }
    @Override
    override fun a(type: Type): j_2? {
        return if(kind == 1) {
            val raw: Class<*> = X_2.h(type)
            // isAssignableFrom also accepts subtypes of O_2, unlike the exact checks in b.
            if (O_2::class.java.isAssignableFrom(raw)) {
                aq.a_2.e
            } else null
        } else if(kind == 3) {
            // These are the same types as b's primitive branch, all mapped to one converter.
            if (type === String::class.java || type === Boolean::class.javaPrimitiveType || type === Boolean::class.javaObjectType || type === Byte::class.javaPrimitiveType || type === Byte::class.javaObjectType || type === Char::class.javaPrimitiveType || type === Char::class.javaObjectType || type === Double::class.javaPrimitiveType || type === Double::class.javaObjectType || type === Float::class.javaPrimitiveType || type === Float::class.javaObjectType || type === Int::class.javaPrimitiveType || type === Int::class.javaObjectType || type === Long::class.javaPrimitiveType || type === Long::class.javaObjectType || type === Short::class.javaPrimitiveType || type === Short::class.javaObjectType)
            { cq.a_2.b } else null
        } else
            super.a(type)
    }
}
