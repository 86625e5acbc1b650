/*
 * Base for BelmeRiaSurveyQuitSheet, built on BaseBelmeRiaDialog. It creates a single component
 * manager on demand and a ComponentContextWrapper around the base context on first attach. It also
 * wraps the base ViewModel factory with Hilt's default one. getContext and the cloned layout
 * inflater hand out that wrapper. The attach step runs once and injects nothing. The wrapper is
 * never cleared, so attaching to a second activity is refused.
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

public abstract class HiltBindingFragmentI<VB extends LayoutBinding> extends BaseBelmeRiaDialog<VB> implements GeneratedComponentOwner {
    public ComponentContextWrapper componentContext;
    /**
     * Volatile so the unlocked first null check in generatedComponent never sees a half-built
     * manager; the locked recheck limits creation to one.
     */
    public volatile ComponentManager2 generatedComponentCache;
    public final Object componentLock = new Object();
    public boolean hasHiltContext = false;
    /**
     * Shared by both onAttach overloads so the entry-point step happens once. It is set before the
     * cast, so a failing cast still marks it done.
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
        // Before the first attach both conditions hold and null comes back. Once the flag is set,
        // the wrapper is returned even without a base context.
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
            // Only BelmeRiaSurveyQuitSheet may extend this class; other subclasses fail with
            // ClassCastException.
            BelmeRiaSurveyQuitSheet fragment = (BelmeRiaSurveyQuitSheet) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // An existing wrapper must belong to this activity; otherwise requireState fails instead
        // of keeping a context from an earlier host.
        Utils.requireState(componentContext == null || ComponentManager2.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            FragmentComponentImpl entryPoint = (FragmentComponentImpl) generatedComponent();
            BelmeRiaSurveyQuitSheet fragment = (BelmeRiaSurveyQuitSheet) this;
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
