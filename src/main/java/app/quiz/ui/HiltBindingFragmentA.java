/*
 * Hilt-style base for a binding fragment. It wraps the host context in a ComponentContextWrapper,
 * builds a ComponentManager2 lazily, and runs a one-time injection step on attach. getContext and
 * both onAttach overloads go through injectIfNeeded, so the wrapper exists before it is used. The
 * ViewModel factory is routed through DefaultViewModelFactories, and the cast in the injection
 * step ties this base to MediaPlayerFragment.
 */
package app.quiz.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import app.di.FragmentComponentImpl;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import component.GeneratedComponentOwner;
import app.instrument.InstrumentHelper;
import app.base.BaseBindingFragment;
import app.util6.Utils;
import app.viewmodel2.ComponentContextWrapper;
import app.viewmodel2.ComponentManager2;

public abstract class HiltBindingFragmentA<VB extends ViewBinding> extends BaseBindingFragment<VB> implements GeneratedComponentOwner {

    /**
     * volatile, so the unlocked null check in generatedComponent sees a fully built manager.
     */
    public volatile ComponentManager2 componentManager;

    public ComponentContextWrapper contextWrapper;

    /**
     * Set before the injection step, so a later onAttach skips it.
     */
    public boolean injected = false;

    public boolean needsContextFallback = false;

    public final Object componentLock = new Object();

    @Override
    public final Context getContext() {
        // Returns null while detached unless needsContextFallback was set when the wrapper was
        // made; in that case the wrapper from the earlier attach is returned.
        if (super.getContext() == null && !needsContextFallback) {
            return null;
        }
        injectIfNeeded();
        return contextWrapper;
    }

    /**
     * Builds the wrapper only once, from the context current at that moment; later calls reuse it,
     * so the fallback flag is also read just once.
     */
    public final void injectIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = new ComponentContextWrapper(super.getContext(), this);
            needsContextFallback = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();

        if (!injected) {
            injected = true;
            // Members injection is empty for this fragment; only the component and fragment types are checked.
            FragmentComponentImpl component = (FragmentComponentImpl) generatedComponent();
            MediaPlayerFragment fragment = (MediaPlayerFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater so that views inflated from it see the component-aware context.
        inflater = inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
        return inflater;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails if a wrapper already exists for a different activity, because one fragment
        // instance must not move between hosts.
        Utils.checkState(
                contextWrapper == null
                        || ComponentManager2.unwrapActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        injectIfNeeded();

        if (!injected) {
            injected = true;
            // Members injection is empty for this fragment; only the component and fragment types are checked.
            FragmentComponentImpl component = (FragmentComponentImpl) generatedComponent();
            MediaPlayerFragment fragment = (MediaPlayerFragment) this;
            component.getClass();
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // Double-checked locking on componentLock ensures that at most one manager is created
            // even if threads race here.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager2(this);
                }
            }
        }
        return componentManager.getComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
