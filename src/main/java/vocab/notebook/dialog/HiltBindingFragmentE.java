/*
 * Base for BelmeRiaModePickerSheet that supplies a lazily built component, a context wrapper
 * created on first attach, and Hilt's default ViewModel factory. getContext and the layout
 * inflater both hand out the wrapper, so lookups and inflated views see the component-aware
 * context. The one-time attach step only casts the fragment and touches the component. The wrapper
 * is created once and never reset, which is why a second attach to a different activity is
 * rejected.
 */
package vocab.notebook.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import app.di.FragmentComponentImpl;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.BaseBottomSheetFragment;
import app.instrument.InstrumentHelper;
import app.util6.Utils;
import app.viewmodel2.ComponentContextWrapper;
import app.viewmodel2.ComponentManager2;
import app.ui.binding.LayoutBinding;
import component.GeneratedComponentOwner;

public abstract class HiltBindingFragmentE<VB extends LayoutBinding> extends BaseBottomSheetFragment<VB> implements GeneratedComponentOwner {
    public ComponentContextWrapper componentContext;
    /**
     * Volatile for the double-checked locking in generatedComponent, which builds at most one
     * manager even under concurrent calls.
     */
    public volatile ComponentManager2 generatedComponentCache;
    public final Object componentLock = new Object();
    public boolean hasHiltContext = false;
    /**
     * Both onAttach overloads may run for one attach, and this flag keeps the entry-point step to
     * the first. It is set before the cast, so a failed cast still marks it done.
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
        // Before any attach the base context is null and the flag unset, so callers get null
        // rather than a wrapper around a null context.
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
            // Only BelmeRiaModePickerSheet may extend this class; any other subclass throws
            // ClassCastException here.
            BelmeRiaModePickerSheet fragment = (BelmeRiaModePickerSheet) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper that already exists must wrap this same activity; otherwise requireState fails
        // instead of keeping a stale context.
        Utils.requireState(componentContext == null || ComponentManager2.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            FragmentComponentImpl entryPoint = (FragmentComponentImpl) generatedComponent();
            BelmeRiaModePickerSheet fragment = (BelmeRiaModePickerSheet) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with the wrapper makes views inflated by this fragment receive the wrapper as
        // their context.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            // The flag is computed once along with the wrapper, and later base-context changes
            // update neither.
            componentContext = new ComponentContextWrapper(super.getContext(), this);
            hasHiltContext = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

}
