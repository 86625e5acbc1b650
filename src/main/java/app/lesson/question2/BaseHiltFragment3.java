/*
 * Gives a question fragment a wrapping context and a lazily built component, and on first attach
 * only requests that component. Either onAttach overload first wraps the host context in a
 * ComponentContextWrapper; getContext returns that wrapper and onGetLayoutInflater clones the
 * inflater into a new one, so contexts and inflated views obtained through the fragment see it.
 */
package app.lesson.question2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.lifecycle.ViewModelProvider;
import app.instrument.InstrumentHelper;
import app.lesson.question.BaseQuestionFragment;
import app.util6.Utils;
import app.viewmodel2.ComponentContextWrapper;
import app.viewmodel2.ComponentManager2;
import component.GeneratedComponentOwner;
import app.di.FragmentComponentImpl;

public abstract class BaseHiltFragment3<VB extends androidx.viewbinding.ViewBinding> extends BaseQuestionFragment<VB> implements GeneratedComponentOwner {
    /**
     * Set when the wrapper is built; while false, getContext returns null if the superclass has no
     * context.
     */
    public boolean disableGetContextFallback = false;
    /**
     * Set first on attach so later attaches skip the one-time component request.
     */
    public boolean injected = false;
    public ComponentContextWrapper componentContext;
    public volatile ComponentManager2 componentManager;
    public final Object componentManagerLock = new Object();

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            // Uses super.getContext() because this class's getContext calls back into this method
            // and would recurse while componentContext is null.
            final Context context = super.getContext();
            this.componentContext = new ComponentContextWrapper(context, this);
            this.disableGetContextFallback = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field and the locked recheck make this double-checked creation build at
        // most one manager even when threads race.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager2(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before the first attach the flag is still false, so a null host context yields null and
        // no wrapper is made; once built, every call returns that same wrapper.
        if (super.getContext() == null && !this.disableGetContextFallback) {
            return null;
        }
        this.initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        final ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        return Utils.createFragmentVocabViewModel(this, defaultViewModelProviderFactory);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // no members to inject; the casts only check the component and fragment types
            FragmentComponentImpl entryPoint = (FragmentComponentImpl) this.generatedComponent();
            // Throws ClassCastException unless the instance is a LessonQuestionFragment11, so only
            // that subclass fits this base.
            LessonQuestionFragment11 fragment = (LessonQuestionFragment11) this;
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ComponentContextWrapper componentContext = this.componentContext;
        // A null componentContext means first attach and passes; later only the activity the
        // wrapper resolves to passes, and any other activity sends false to Utils.requireState.
        final boolean attachedToSameActivity = componentContext == null || ComponentManager2.findActivity(componentContext) == activity;
        Utils.requireState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // no members to inject; the casts only check the component and fragment types
            FragmentComponentImpl entryPoint = (FragmentComponentImpl) this.generatedComponent();
            LessonQuestionFragment11 fragment = (LessonQuestionFragment11) this;
        }
    }
}
