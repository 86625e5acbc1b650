/*
 * Base for BelmeRiaSurveyDoneSheet, built on BaseBelmeRiaDialog. It lazily creates one component
 * manager and wraps the base context in a ComponentContextWrapper when first needed. getContext,
 * the cloned layout inflater and the Hilt default ViewModel factory all route through that wrapper
 * and component. Attach performs a one-time entry-point step that injects nothing. The wrapper is
 * created once and never cleared, so re-attaching to another activity is rejected.
 */
package vocab.notebook.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import app.di.FragmentComponentImpl;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.lifecycle.ViewModelProvider;

import app.instrument.InstrumentHelper;
import app.util6.Utils;
import app.viewmodel2.ComponentContextWrapper;
import app.viewmodel2.ComponentManager2;
import app.ui.binding.LayoutBinding;
import component.GeneratedComponentOwner;

public abstract class HiltBindingFragmentH<VB extends LayoutBinding> extends BaseBelmeRiaDialog<VB> implements GeneratedComponentOwner {
    public ComponentContextWrapper componentContext;
    /**
     * Read without the lock first and rechecked inside it; volatile makes that double-checked
     * pattern hand out one fully built manager.
     */
    public volatile ComponentManager2 generatedComponentCache;
    public final Object componentLock = new Object();
    public boolean hasHiltContext = false;
    /**
     * Set on the first onAttach call so the other overload, if it also runs, skips the entry-point
     * step. It is set before the cast, so a failed cast is not retried.
     */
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
        // A null base context yields null unless the flag was set, in which case the existing
        // wrapper is still returned.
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
        if (!injected) {
            injected = true;
            // The entry point has nothing to inject into this fragment.
            FragmentComponentImpl entryPoint = (FragmentComponentImpl) generatedComponent();
            // Only BelmeRiaSurveyDoneSheet may extend this class; anything else throws
            // ClassCastException here.
            BelmeRiaSurveyDoneSheet fragment = (BelmeRiaSurveyDoneSheet) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // An existing wrapper must wrap this same activity; otherwise requireState fails rather
        // than reuse a context from an earlier host.
        Utils.requireState(componentContext == null || ComponentManager2.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            FragmentComponentImpl entryPoint = (FragmentComponentImpl) generatedComponent();
            BelmeRiaSurveyDoneSheet fragment = (BelmeRiaSurveyDoneSheet) this;
            // Only touches the component; nothing is assigned.
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this cloned inflater get the wrapper as their context.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = new ComponentContextWrapper(super.getContext(), this);
            hasHiltContext = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

}
