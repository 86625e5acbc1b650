package app.billing.plan

import app.binding.BindingProvider
import app.holder.ProviderBundle
import app.module.DisplayModule
import app.module.ModuleProvider
import app.scope.DoubleCheck
import app.scope.ScopedProvider

/**
 * Moved from [ClickHandler] (app.billing.plan): Firebase In-App Messaging's Dagger component builder (build), library code that R8 merged into ClickHandler
 * with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the
 * fields they read and a constructor that sets them.
 */
class InAppMessagingComponentBuilder {
    val variant: Int
    var target: Any? = null

    constructor(target: Any?, variant: Int) {
        this.variant = variant
        this.target = target
    }


    fun build(): ProviderBundle {
        val module = target as DisplayModule?
        if (module == null) {
            // A missing module fails with its class name in the message.
            throw IllegalStateException(DisplayModule::class.java.canonicalName + " must be set")
        }
        val bundle = ProviderBundle(0)
        // first, second and third must be set before the bindings below, which read them. Every
        // provider except third is wrapped in DoubleCheck.provider.
        bundle.first = DoubleCheck.provider(ModuleProvider(module, 0))
        val second = DoubleCheck.provider(ModuleProvider(module, 2))
        bundle.second = second
        val third = ModuleProvider(module, 1)
        bundle.third = third
        val first = bundle.first as ScopedProvider
        bundle.fourth = DoubleCheck.provider(BindingProvider(first, second, third, 3))
        bundle.fifth = DoubleCheck.provider(
            BindingProvider(bundle.first as ScopedProvider, bundle.second as ScopedProvider, bundle.third as ModuleProvider, 2)
        )
        bundle.sixth = DoubleCheck.provider(
            BindingProvider(bundle.first as ScopedProvider, bundle.second as ScopedProvider, bundle.third as ModuleProvider, 0)
        )
        bundle.seventh = DoubleCheck.provider(
            BindingProvider(bundle.first as ScopedProvider, bundle.second as ScopedProvider, bundle.third as ModuleProvider, 1)
        )
        return bundle
    }
}
