/*
 * Base for question fragments that create their dependency component lazily and hand out a
 * ComponentContextWrapper in place of the host context. Either attach callback builds the wrapper
 * and then runs the one-time injection step guarded by injected. That step only casts the
 * component and this object to LessonAnswerSelectionFragment and assigns no field. View models
 * come from a factory built by Hilt's DefaultViewModelFactories.
 */
package app.lesson.question2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import app.di.FragmentComponentImpl;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.lifecycle.ViewModelProvider;

import app.instrument.InstrumentHelper;
import app.lesson.question.BaseQuestionFragment;
import app.util6.Utils;
import app.viewmodel2.ComponentContextWrapper;
import app.viewmodel2.ComponentManager2;

import component.GeneratedComponentOwner;
import androidx.viewbinding.ViewBinding;

public abstract class HiltBindingFragment<VB extends ViewBinding> extends BaseQuestionFragment<VB> implements GeneratedComponentOwner {
    /**
     * Filled in from InstrumentHelper when the wrapper is created. When true, getContext keeps
     * returning the wrapper after the host context is gone.
     */
    public boolean contextCreated = false;

    /**
     * Volatile so that the first, unsynchronized read in generatedComponent sees a fully
     * constructed manager.
     */
    public volatile ComponentManager2 componentManager;
    /**
     * Ensures the injection step runs once, even though one attach can invoke both onAttach
     * overloads.
     */
    public boolean injected = false;

    public ComponentContextWrapper contextWrapper;
    public final Object componentLock = new Object();

    /**
     * The first call wins, so the wrapper keeps the context of the first attach.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new ComponentContextWrapper(super.getContext(), this);
            this.contextCreated = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null when not attached, unless contextCreated was set true when the wrapper was
        // built.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's DefaultViewModelFactories builds the factory from this fragment and the
        // superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Because AndroidX's onAttach(Context) also calls onAttach(Activity) for an activity host,
        // this check stops the step from repeating.
        if (!this.injected) {
            this.injected = true;
            FragmentComponentImpl component = (FragmentComponentImpl) generatedComponent();
            // Only the casts and getClass run here. A non-LessonAnswerSelectionFragment subclass
            // throws ClassCastException, a null component throws NullPointerException, and no
            // field is set.
            LessonAnswerSelectionFragment fragment = (LessonAnswerSelectionFragment) this;
            component.getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater so inflated views get a ComponentContextWrapper as their context.
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Lazy creation under componentLock, with the outer check sparing the lock once the
        // manager exists.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager2(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects a second attach to a different activity, because the existing wrapper would
        // still point at the first one.
        Utils.requireState(this.contextWrapper == null || ComponentManager2.unwrapActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            FragmentComponentImpl component = (FragmentComponentImpl) generatedComponent();
            LessonAnswerSelectionFragment fragment = (LessonAnswerSelectionFragment) this;
            component.getClass();
        }
    }
}
