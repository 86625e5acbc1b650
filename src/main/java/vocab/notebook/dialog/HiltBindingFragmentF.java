/*
 * Base for BelmeRiaNameBottomSheet that supplies a lazily built component manager and a
 * ComponentContextWrapper created on first attach. It also wraps Hilt's default ViewModel factory
 * around the base one. Both getContext and the cloned layout inflater expose the wrapper, so
 * lookups and inflated views see the component-aware context. The attach step runs once and
 * injects nothing. Since the wrapper is never reset, attaching again to a different activity is
 * refused.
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

public abstract class HiltBindingFragmentF<VB extends LayoutBinding> extends BaseBottomSheetFragment<VB> implements GeneratedComponentOwner {
    public ComponentContextWrapper componentContext;
    /**
     * Volatile so the double-checked locking in generatedComponent publishes one fully built
     * manager to every thread.
     */
    public volatile ComponentManager2 generatedComponentCache;
    public final Object componentLock = new Object();
    public boolean hasHiltContext = false;
    /**
     * Guards the one-time entry-point step across both onAttach overloads, which can both run for
     * a single attach. It is set before the cast runs.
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
        // Null is returned only while the base context is null and the flag is unset, which holds
        // before the first attach. With the flag set, the wrapper outlives the base context.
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
            // Only BelmeRiaNameBottomSheet may extend this class; other subclasses throw
            // ClassCastException on attach.
            BelmeRiaNameBottomSheet fragment = (BelmeRiaNameBottomSheet) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper that already exists must belong to this activity; otherwise requireState fails
        // rather than keep a stale context.
        Utils.requireState(componentContext == null || ComponentManager2.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            FragmentComponentImpl entryPoint = (FragmentComponentImpl) generatedComponent();
            BelmeRiaNameBottomSheet fragment = (BelmeRiaNameBottomSheet) this;
            // Only touches the component; no field of the sheet is set.
            entryPoint.getClass();
        }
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

}
