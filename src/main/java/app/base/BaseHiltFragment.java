/*
 * Abstract fragment base that serves three concrete fragments, chosen by the int given to the
 * constructor. On attach it wraps the host context in a ComponentContextWrapper, creates the
 * wrapper only once, and then injects dependencies a single time into the subclass.
 * generatedComponent lazily builds a shared ComponentManager2 under a lock, and the injection
 * steps and wrapper consumers reach the dependency graph through it. getContext, the layout
 * inflater and the view-model factory all route through the wrapper or helper objects rather than
 * the raw context.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import app.di.FragmentComponentImpl;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import app.analytics.AnalyticsTracker;
import app.celebration.GamificationQueueFlusher;
import component.GeneratedComponentOwner;
import app.di.ActivityComponent;
import app.di.FragmentComponent;
import app.dispatch13.GamificationRepository;
import app.helpers.UnityHelper;
import app.lesson.question.AchievementFragment;
import app.lesson.question.LessonCompleteFragment;
import app.util6.Utils;
import app.viewmodel2.ComponentContextWrapper;
import app.viewmodel2.ComponentManager2;

public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentOwner {
    /**
     * Created by the first init call that finds it null and never replaced afterwards; getContext
     * returns it in place of the fragment's own context.
     */
    public ComponentContextWrapper componentManager;
    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * ComponentManager2 to other threads.
     */
    public volatile ComponentManager2 componentHolder2;
    public final Object componentHolderLock2;
    /**
     * Set from UnityHelper.isFragmentGetContextFixDisabled when the wrapper is created; when true,
     * getContext keeps returning the wrapper even after the fragment's own context is null.
     */
    public boolean injected2;
    /**
     * Flipped to true on the first injection so that later attaches skip injecting again.
     */
    public boolean injected22;
    // Selects which subclass this base serves: 0 theory complete, 1 lesson complete, otherwise achievement
    public final int componentManager2;

    /**
     * All three branches do the same work: both flags start false and a fresh lock object is
     * created, so only the stored mode differs.
     */
    public BaseHiltFragment(final int componentManager2) {
        this.componentManager2 = componentManager2;
        switch (componentManager2) {
            case 1:
                this.injected2 = false;
                this.componentHolderLock2 = new Object();
                this.injected22 = false;
                return;
            case 2:
                this.injected2 = false;
                this.componentHolderLock2 = new Object();
                this.injected22 = false;
                return;
            default:
                this.injected2 = false;
                this.componentHolderLock2 = new Object();
                this.injected22 = false;
                return;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        switch (this.componentManager2) {
            case 0:
                super.onAttach(activity);
                ComponentContextWrapper contextWrapper = this.componentManager;
                // Rejects a second attach to a different activity, because the init methods keep
                // an existing wrapper, which would still point at the first activity.
                Utils.requireState(contextWrapper == null || ComponentManager2.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initComponentManager();
                injectMembers();
                break;
            case 1:
                super.onAttach(activity);
                ComponentContextWrapper contextWrapper2 = this.componentManager;
                Utils.requireState(contextWrapper2 == null || ComponentManager2.findActivity(contextWrapper2) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initComponentManagerAlt();
                injectMembers();
                break;
            default:
                super.onAttach(activity);
                ComponentContextWrapper contextWrapper3 = this.componentManager;
                Utils.requireState(contextWrapper3 == null || ComponentManager2.findActivity(contextWrapper3) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initComponentManagerRetained();
                if (!this.injected22) {
                    this.injected22 = true;
                    // Mode 2 injects inline rather than through injectMembers, copying the
                    // singleton component's manager into the AchievementFragment.
                    FragmentComponentImpl injector = (FragmentComponentImpl) generatedComponent();
                    ((AchievementFragment) this).manager = ((FragmentComponent) injector).singletonComponent.manager();
                }
                break;
        }

    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        switch (this.componentManager2) {
            case 0:
                super.onAttach(context);
                initComponentManager();
                injectMembers();
                break;
            case 1:
                super.onAttach(context);
                initComponentManagerAlt();
                injectMembers();
                break;
            default:
                super.onAttach(context);
                initComponentManagerRetained();
                if (!this.injected22) {
                    this.injected22 = true;
                    FragmentComponentImpl injector = (FragmentComponentImpl) generatedComponent();
                    ((AchievementFragment) this).manager = ((FragmentComponent) injector).singletonComponent.manager();
                }
                break;
        }

    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        switch (this.componentManager2) {
            case 0:
                // The early null applies only when there is no real context and the wrapper was
                // not flagged via injected2; once injected2 is true the wrapper is returned even
                // after detach.
                if (super.getContext() == null && !this.injected2) {
                    return null;
                }
                initComponentManager();
                return this.componentManager;
            case 1:
                if (super.getContext() == null && !this.injected2) {
                    return null;
                }
                initComponentManagerAlt();
                return this.componentManager;
            default:
                if (super.getContext() == null && !this.injected2) {
                    return null;
                }
                initComponentManagerRetained();
                return this.componentManager;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        switch (this.componentManager2) {
            case 0:
                LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
                ComponentContextWrapper componentContextWrapper = new ComponentContextWrapper(layoutInflater, this);
                return layoutInflater.cloneInContext(componentContextWrapper);
            case 1:
                LayoutInflater layoutInflater1 = super.onGetLayoutInflater(bundle);
                ComponentContextWrapper componentContextWrapper1 = new ComponentContextWrapper(layoutInflater1, this);
                return layoutInflater1.cloneInContext(componentContextWrapper1);
            default:
                LayoutInflater layoutInflater2 = super.onGetLayoutInflater(bundle);
                ComponentContextWrapper componentContextWrapper2 = new ComponentContextWrapper(layoutInflater2, this);
                return layoutInflater2.cloneInContext(componentContextWrapper2);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (this.componentManager2) {
            case 0:
                return Utils.createFragmentVocabViewModel(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return Utils.createFragmentVocabViewModel(this, super.getDefaultViewModelProviderFactory());
            default:
                return Utils.createFragmentVocabViewModel(this, super.getDefaultViewModelProviderFactory());
        }
    }

    @Override // app.components.GeneratedComponentOwner
    public final Object generatedComponent() {
        if (this.componentHolder2 == null) {
            synchronized (this.componentHolderLock2) {
                if (this.componentHolder2 == null) {
                    this.componentHolder2 = new ComponentManager2(this);
                }
            }
        }
        return this.componentHolder2.generatedComponent();
    }

    /**
     * No-op when the wrapper already exists, so the first context captured is the one kept;
     * injected2 is computed from the raw context at that moment.
     */
    public void initComponentManager() {
        if (this.componentManager == null) {
            ComponentContextWrapper componentContextWrapper = new ComponentContextWrapper(super.getContext(), this);
            this.componentManager = componentContextWrapper;
            this.injected2 = UnityHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same body as initComponentManager; the mode 1 branches call this one.
     */
    public void initComponentManagerAlt() {
        if (this.componentManager == null) {
            ComponentContextWrapper contextWrapper = new ComponentContextWrapper(super.getContext(), this);
            this.componentManager = contextWrapper;
            this.injected2 = UnityHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same body again; used by the default, achievement branches.
     */
    public void initComponentManagerRetained() {
        if (this.componentManager == null) {
            ComponentContextWrapper contextWrapper = new ComponentContextWrapper(super.getContext(), this);
            this.componentManager = contextWrapper;
            this.injected2 = UnityHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Only the onAttach branches for modes 0 and 1 call this, so its default branch serves mode 1
     * and casts to LessonCompleteFragment.
     */
    public void injectMembers() {
        switch (this.componentManager2) {
            case 0:
                if (!this.injected22) {
                    this.injected22 = true;
                    FragmentComponentImpl contract = (FragmentComponentImpl) this.generatedComponent();
                    ((TheoryCompleteFragment) this).analyticsTracker = (AnalyticsTracker) ((FragmentComponent) contract).singletonComponent.analyticsTrackerProvider.get();
                }
                return;
            default:
                if (!this.injected22) {
                    this.injected22 = true;
                    FragmentComponentImpl injector = (FragmentComponentImpl) this.generatedComponent();
                    LessonCompleteFragment fragment = (LessonCompleteFragment) this;
                    FragmentComponent component = (FragmentComponent) injector;
                    fragment.analyticsTracker = (AnalyticsTracker) component.singletonComponent.analyticsTrackerProvider.get();
                    ActivityComponent activityComponent = component.activityComponent;
                    // A new GamificationQueueFlusher is built on each first injection, wrapping
                    // the repository taken from the activity component's singleton component.
                    fragment.queueFlusher = new GamificationQueueFlusher((GamificationRepository) activityComponent.singletonComponent.gamificationRepositoryProvider.get(), 0);
                }
                return;
        }
    }
}
