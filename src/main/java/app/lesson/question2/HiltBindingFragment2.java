/*
 * Base for a question fragment that plugs into Hilt. It wraps its context in a
 * ComponentContextWrapper, creates its ComponentManager2 lazily under a lock and runs the
 * injection block once, on whichever onAttach overload comes first. getContext and
 * onGetLayoutInflater give out wrapped contexts so views and lookups see this fragment's
 * component.
 */
package app.lesson.question2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import app.di.FragmentComponentImpl;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.lifecycle.ViewModelProvider;

import component.GeneratedComponentOwner;
import app.instrument.InstrumentHelper;
import app.lesson.question.BaseQuestionFragment;
import app.util6.Utils;
import app.viewmodel2.ComponentContextWrapper;
import app.viewmodel2.ComponentManager2;

public abstract class HiltBindingFragment2<VB extends androidx.viewbinding.ViewBinding> extends BaseQuestionFragment<VB> implements GeneratedComponentOwner {
    /**
     * Created once, on the first attach or getContext call that reaches initComponentContext, and
     * reused after that.
     */
    public ComponentContextWrapper componentContext;
    /**
     * volatile so the unlocked check in generatedComponent sees a fully built manager that another
     * thread has set.
     */
    public volatile ComponentManager2 componentManager;
    /**
     * Result of InstrumentHelper.isFragmentGetContextFixDisabled. When true, getContext keeps
     * returning the wrapper even after the base context has become null.
     */
    public boolean contextReady = false;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads so the injection block runs only once per instance.
     */
    public boolean injected = false;

    /**
     * Later calls keep the first wrapper even if the base context has changed; onAttach(Activity)
     * checks that the activity is the same.
     */
    public final void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.contextReady = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach the base context is null, so this returns null unless contextReady is
        // true. contextReady is only set inside initComponentContext, so when it is true the
        // wrapper already exists.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!this.injected) {
            // Resolving the component once marks this fragment as injected.
            this.injected = true;
            // Throws ClassCastException if this fragment is not a QuestionAnswersFragment.
            FragmentComponentImpl component = (FragmentComponentImpl) generatedComponent();
            QuestionAnswersFragment fragment = (QuestionAnswersFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Creates a new wrapper on each call, so views inflated here resolve through this
        // fragment.
        return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: once the manager exists, the outer check skips the lock.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager2(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // The first attach passes because no wrapper exists yet. A later attach fails if the
        // wrapper's activity is not the activity passed in.
        Utils.requireState(componentContextWrapper == null || ComponentManager2.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            FragmentComponentImpl component = (FragmentComponentImpl) generatedComponent();
            QuestionAnswersFragment fragment = (QuestionAnswersFragment) this;
            component.getClass();
        }
    }
}
