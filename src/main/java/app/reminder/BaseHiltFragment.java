/*
 * Bottom-sheet fragment base that hands out a wrapped context and a lazily built dependency
 * component, and runs a one-time injection step when first attached. getContext and
 * onGetLayoutInflater both hand out a ComponentContextWrapper, so code and inflated views see the
 * wrapper rather than the raw host context. Both onAttach overloads call ensureComponentContext
 * before the injection block, and the injectionDone flag limits that block to one run.
 */
package app.reminder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import app.di.FragmentComponentImpl;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.BaseBottomSheetFragment;
import app.instrument.InstrumentHelper;
import app.util6.Utils;
import app.viewmodel2.ComponentContextWrapper;
import app.viewmodel2.ComponentManager2;

import binding.ViewBinding;

import component.GeneratedComponentOwner;

public abstract class BaseHiltFragment<VB extends ViewBinding> extends BaseBottomSheetFragment<VB> implements GeneratedComponentOwner {
    public ComponentContextWrapper componentContext;
    /**
     * Volatile so the double-checked locking in generatedComponent never publishes a half-built
     * manager to another thread.
     */
    public volatile ComponentManager2 componentManager;
    /**
     * When true, getContext keeps returning the wrapper even after the superclass context has
     * become null.
     */
    public boolean injectedContext = false;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    public final Context getContext() {
        if (super.getContext() == null && !this.injectedContext) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Utils.createFragmentVocabViewModel(this, super.getDefaultViewModelProviderFactory());
    }

    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // The casts require the component to be a FragmentComponentImpl and the concrete fragment
        // to be a ChallengeState; otherwise a ClassCastException is thrown.
        if (!injectionDone) {
            injectionDone = true;
            ((FragmentComponentImpl) generatedComponent()).getClass();
            ((ChallengeState) this).getClass();
        }
    }

    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }

    /**
     * Runs its body only once; after that componentContext is non-null, and injectedContext keeps
     * the value computed at that point.
     */
    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = new ComponentContextWrapper(context, this);
            this.injectedContext = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager2(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper wrapper = this.componentContext;
        // Fails if a wrapper already exists for a different activity, which happens when the
        // fragment is attached again to a new host.
        Utils.requireState(wrapper == null || ComponentManager2.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((FragmentComponentImpl) generatedComponent()).getClass();
            ((ChallengeState) this).getClass();
        }
    }
}
