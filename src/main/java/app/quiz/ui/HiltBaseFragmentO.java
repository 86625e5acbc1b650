/*
 * Joins ReviewSummaryFragment to a component created lazily through ComponentManager2. The host
 * context is wrapped once in a ComponentContextWrapper during attach. That wrapper is what
 * getContext returns and what inflated views receive. Both onAttach overloads share the injected
 * flag, so the first-attach step fetches the component only once per instance.
 */
package app.quiz.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import app.di.FragmentComponentImpl;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.base.BaseBindingFragment;
import component.GeneratedComponentOwner;
import app.instrument.InstrumentHelper;
import app.util6.Utils;
import app.viewmodel2.ComponentContextWrapper;
import app.viewmodel2.ComponentManager2;

public abstract class HiltBaseFragmentO<VB extends ViewBinding> extends BaseBindingFragment<VB>
        implements GeneratedComponentOwner {

    public volatile ComponentManager2 componentManager;
    /**
     * Guards only the creation of componentManager in generatedComponent.
     */
    public final Object componentLock = new Object();
    public ComponentContextWrapper hiltContext;
    public boolean contextInitialized = false;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper baseContext = hiltContext;
        // requireState receives false only when a previous attach's wrapper belongs to another
        // activity.
        boolean parent = baseContext == null || ComponentManager2.getBaseActivity(baseContext) == activity;
        Utils.requireState(
                parent,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // Placed after super.onAttach, so the wrapper wraps the host that was just attached.
        initContext();
        if (!injected) {
            injected = true;
            FragmentComponentImpl component = (FragmentComponentImpl) generatedComponent();
            // ReviewSummaryFragment must be the concrete type; any other subclass fails this cast
            // with ClassCastException.
            ReviewSummaryFragment fragment = (ReviewSummaryFragment) this;
            // nothing to inject; only the component is null-checked
            component.getClass();
        }
    }

    @Override
    public final Context getContext() {
        // When contextInitialized is true, this builds and returns a wrapper even if the inherited
        // context is null.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        initContext();
        return hiltContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Utils.createFragmentVocabViewModel(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            injected = true;
            FragmentComponentImpl component = (FragmentComponentImpl) generatedComponent();
            ReviewSummaryFragment fragment = (ReviewSummaryFragment) this;
            // nothing to inject; only the component is null-checked
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        Context wrapped = new ComponentContextWrapper(layoutInflater, this);
        return layoutInflater.cloneInContext(wrapped);
    }

    public final void initContext() {
        if (hiltContext == null) {
            hiltContext = new ComponentContextWrapper(super.getContext(), this);
            // Evaluated once, together with the wrapper, and then read by getContext.
            contextInitialized = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // Reached by at most one thread, since the null test is repeated while holding
                    // componentLock.
                    componentManager = new ComponentManager2(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
