/*
 * Base bottom sheet that gives its subclass a Hilt-style component. It lazily builds one
 * ComponentManager2 and wraps the host context in a ComponentContextWrapper on first attach. It
 * then routes getContext, layout inflation and the default ViewModel factory through them. The
 * attach step runs once; here it only casts the fragment and touches the component. The wrapper is
 * created once and never reset, so attaching again to another activity is rejected.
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

public abstract class HiltBindingFragmentD<VB extends LayoutBinding> extends BaseBottomSheetFragment<VB> implements GeneratedComponentOwner {
    public ComponentContextWrapper componentContext;
    /**
     * Volatile, so the double-checked null test in generatedComponent sees a fully built manager
     * from any thread and at most one is created.
     */
    public volatile ComponentManager2 generatedComponentCache;
    public final Object componentLock = new Object();
    public boolean hasHiltContext = false;
    /**
     * Shared by both onAttach overloads so the entry-point step runs once per fragment instance.
     * It is set before the cast, so a failed cast still leaves it true.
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
        // Before any attach the flag is false and the base context is null, so callers get null.
        // Once the flag is set, the wrapper is returned even when the base context is gone.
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
            // The cast throws ClassCastException unless this fragment is an AnimationEndListener.
            AnimationEndListener fragment = (AnimationEndListener) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is never replaced, so a second attach to a different activity would keep the
        // old context; this check fails fast instead.
        Utils.requireState(componentContext == null || ComponentManager2.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            FragmentComponentImpl entryPoint = (FragmentComponentImpl) generatedComponent();
            AnimationEndListener fragment = (AnimationEndListener) this;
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
