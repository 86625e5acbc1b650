/*
 * Base for BelmeRiaPaywallPromptSheet that lazily builds one component manager and wraps the base
 * context in a ComponentContextWrapper on first use. It routes getContext, layout inflation and
 * the default ViewModel factory through them. Both onAttach overloads create the wrapper and then
 * call injectOnce, whose flag limits injection to the first call. The wrapper is never reset, so
 * attaching again to a different activity is refused.
 */
package vocab.notebook.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import app.di.FragmentComponentImpl;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.lifecycle.ViewModelProvider;

import app.collector.PaywallAnalytics;
import app.dialog.BaseBottomSheetFragment;
import app.di.AppComponent;
import app.instrument.InstrumentHelper;
import app.util6.Utils;
import app.viewmodel2.ComponentContextWrapper;
import app.viewmodel2.ComponentManager2;
import app.ui.binding.LayoutBinding;
import component.GeneratedComponentOwner;

public abstract class HiltBindingFragmentG<VB extends LayoutBinding> extends BaseBottomSheetFragment<VB> implements GeneratedComponentOwner {
    public ComponentContextWrapper componentContext;
    /**
     * Volatile so the double-checked locking in generatedComponent hands every thread the same
     * fully built manager.
     */
    public volatile ComponentManager2 generatedComponentCache;
    public final Object componentLock = new Object();
    public boolean hasHiltContext = false;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (generatedComponentCache == null) {
            synchronized (componentLock) {
                if (generatedComponentCache == null) {
                    generatedComponentCache = new ComponentManager2(this);
                }
            }
        }
        return generatedComponentCache.getComponent();
    }

    @Override
    public final Context getContext() {
        // Before any attach the base context is null and the flag false, so callers get null. Once
        // the flag is set, the wrapper is returned even when the base context is gone.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // Calling injectOnce from both overloads is harmless, because only the first call assigns
        // the analytics field.
        injectOnce();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is never rebuilt, so an existing one must wrap this same activity; otherwise
        // requireState fails instead of keeping the old context.
        Utils.requireState(componentContext == null || ComponentManager2.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = new ComponentContextWrapper(super.getContext(), this);
            hasHiltContext = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Sets paywallAnalytics from the singleton provider; the casts mean only
     * BelmeRiaPaywallPromptSheet may extend this class and the component must be an
     * AppComponent.
     */
    public final void injectOnce() {
        if (!injected) {
            // The flag is set before the lookup, so a failing cast or provider still leaves the
            // injection marked done and it is not retried.
            injected = true;
            FragmentComponentImpl entryPoint = (FragmentComponentImpl) generatedComponent();
            ((BelmeRiaPaywallPromptSheet) this).paywallAnalytics = (PaywallAnalytics) ((AppComponent) entryPoint).singletonComponent.paywallAnalyticsProvider.get();
        }
    }

}
