/*
 * Routes context, view-model factory, component creation and field injection for several
 * Hilt-style fragments through one mode switch. On attach, the framework context is wrapped in a
 * ComponentContextWrapper. The concrete subclass's fields are then filled from the singleton
 * component reached through generatedComponent. getContext and onGetLayoutInflater both hand out
 * component-aware contexts, so lookups and inflated views see the same graph. The component holder
 * is built once under a lock, and the injected flag limits injection to one pass per instance.
 */
package com.belmevex.heyjapan.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import app.di.FragmentComponentImpl;

import androidx.lifecycle.ViewModelProvider;

import app.account3.AccountFragment;
import app.analytics.AnalyticsTracker;
import app.coroutines5.AppConfigReader;
import app.coroutines5.TesterModeChecker;
import app.di.AppComponent;
import app.dispatch13.GamificationRepository;
import component.GeneratedComponentOwner;
import app.instrument.InstrumentHelper;
import app.lesson5.LessonConfig;
import app.telveno.OpenFragment;
import config.TesterConfigRepository;
import app.celebration.GamificationStateUseCase;
import app.util6.Utils;
import app.viewmodel2.ComponentContextWrapper;
import app.viewmodel2.ComponentManager2;

import com.belmevex.heyjapan.fragment.TelveNoFragment;

/**
 * One base class serves four fragments, chosen by mode: 0 HomeFragment, 1 SettingsFragment, 2
 * TelveNoFragment, any other AccountFragment. A mode that does not match the subclass fails
 * with ClassCastException during injection.
 */
public abstract class GeneratedHiltFragment extends OpenFragment implements GeneratedComponentOwner {
    /**
     * Built lazily by generatedComponent. It is volatile so that the unlocked null check there
     * sees a holder published by another thread.
     */
    public volatile ComponentManager2 componentHolder;
    /**
     * Guards the one-time creation of componentHolder.
     */
    public final Object lock;
    /**
     * Built on the first init call and never replaced afterwards. This is why onAttach(Activity)
     * checks that it still belongs to the same activity.
     */
    public ComponentContextWrapper componentManager;
    /**
     * When true, getContext keeps returning the wrapper even after the framework context has
     * become null.
     */
    public boolean contextAvailable;
    /**
     * Set before the fields are assigned, so any later onAttach skips injection. It is never
     * reset.
     */
    public boolean injected;
    // Selects which concrete fragment this base class serves
    public final int mode;

    /**
     * contextAvailable and injected start false. The first attach therefore builds the wrapper and
     * injects, and getContext returns null until then.
     */
    public GeneratedHiltFragment(int mode) {
        super();
        this.mode = mode;
        this.contextAvailable = false;
        this.lock = new Object();
        this.injected = false;
    }

    /**
     * Returns null only when the framework context is null and contextAvailable is false.
     * Otherwise it builds the wrapper if needed and returns it, so callers always get the wrapper
     * rather than the raw host context.
     */
    @Override
    public final Context getContext() {
        switch (mode) {
            case 0:
                if (super.getContext() == null && !contextAvailable) {
                    return null;
                }
                initComponentManagerB();
                return componentManager;
            case 1:
                if (super.getContext() == null && !contextAvailable) {
                    return null;
                }
                initComponentManagerC();
                return this.componentManager;
            case 2:
                if (super.getContext() == null && !contextAvailable) {
                    return null;
                }
                initComponentManagerA();
                return this.componentManager;
            default:
                if (super.getContext() == null && !contextAvailable) {
                    return null;
                }
                initComponentManagerD();
                return this.componentManager;
        }
    }

    /**
     * Every mode does the same thing: the superclass factory and this fragment go to
     * Utils.createFragmentVocabViewModel, and whatever it returns becomes the default factory.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (this.mode) {
            case 0:
                return Utils.createFragmentVocabViewModel(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return Utils.createFragmentVocabViewModel(this, super.getDefaultViewModelProviderFactory());
            case 2:
                return Utils.createFragmentVocabViewModel(this, super.getDefaultViewModelProviderFactory());
            default:
                return Utils.createFragmentVocabViewModel(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * The four init methods are identical and differ only in which mode calls them. Each builds
     * the wrapper on its first call only, then caches the flag that InstrumentHelper returns for
     * the current framework context.
     */
    public void initComponentManagerA() {
        if (componentManager == null) {
            Context superContext = super.getContext();
            componentManager = new ComponentContextWrapper(superContext, this);
            contextAvailable = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void initComponentManagerB() {
        if (componentManager == null) {
            Context superContext = super.getContext();
            componentManager = new ComponentContextWrapper(superContext, this);
            contextAvailable = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void initComponentManagerC() {
        if (componentManager == null) {
            Context superContext = super.getContext();
            componentManager = new ComponentContextWrapper(superContext, this);
            contextAvailable = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void initComponentManagerD() {
        if (componentManager == null) {
            Context superContext = super.getContext();
            componentManager = new ComponentContextWrapper(superContext, this);
            contextAvailable = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * In onAttach, modes 0 and 2 reach this method, while the settings and account modes inject
     * inline. Mode 0 sets the home fragment's analytics tracker. Any other mode casts to
     * TelveNoFragment and sets its lesson config.
     */
    public void injectIfNeeded() {
        switch (mode) {
            case 0:
                // The flag is set before the provider lookup, so a later call finds it set and
                // returns at once.
                if (!this.injected) {
                    this.injected = true;
                    ((HomeFragment) this).cacheHelper = (AnalyticsTracker) ((AppComponent) ((FragmentComponentImpl) this.generatedComponent())).singletonComponent.analyticsTrackerProvider.get();
                    return;
                }
                return;
            default:
                if (!this.injected) {
                    this.injected = true;
                    ((TelveNoFragment) this).lessonConfig = (LessonConfig) ((AppComponent) ((FragmentComponentImpl) this.generatedComponent())).singletonComponent.lessonConfigProvider.get();
                    return;
                }
        }
    }

    /**
     * The order is the same in every mode. The framework attach runs first, so the wrapper built
     * next wraps a non-null context. Injection comes last.
     */
    @Override
    public void onAttach(Context context) {
        switch (mode) {
            case 0:
                super.onAttach(context);
                this.initComponentManagerB();
                this.injectIfNeeded();
                break;
            case 1:
                super.onAttach(context);
                this.initComponentManagerC();
                if (!this.injected) {
                    this.injected = true;
                    FragmentComponentImpl component = (FragmentComponentImpl) this.generatedComponent();
                    SettingsFragment fragment = (SettingsFragment) this;
                    AppComponent appComponent = (AppComponent) component;
                    // Both settings fields are new objects over the same singleton tester-config
                    // repository. dataLoader is the checker that TestModeCodeHandler asks about
                    // the tester password, so it must be set before that handler runs.
                    fragment.itemProvider = new AppConfigReader((TesterConfigRepository) appComponent.singletonComponent.testerConfigRepositoryProvider.get(), 1);
                    fragment.dataLoader = new TesterModeChecker((TesterConfigRepository) appComponent.singletonComponent.testerConfigRepositoryProvider.get(), 1);
                    break;
                }
                break;
            case 2:
                super.onAttach(context);
                this.initComponentManagerA();
                this.injectIfNeeded();
                break;
            default:
                super.onAttach(context);
                this.initComponentManagerD();
                if (!this.injected) {
                    this.injected = true;
                    FragmentComponentImpl component = (FragmentComponentImpl) this.generatedComponent();
                    AccountFragment fragment = (AccountFragment) this;
                    AppComponent appComponent = (AppComponent) component;
                    // The account fragment gets a config reader over the tester-config repository
                    // and a gamification state use case over the gamification repository.
                    fragment.dataSource = new AppConfigReader((TesterConfigRepository) appComponent.singletonComponent.testerConfigRepositoryProvider.get(), 1);
                    fragment.levelRepository = new GamificationStateUseCase((GamificationRepository) appComponent.singletonComponent.gamificationRepositoryProvider.get(), 0);
                    break;
                }
                break;
        }
    }

    /**
     * The Activity overload repeats the steps of onAttach(Context) and adds a guard that the
     * cached wrapper belongs to this activity.
     */
    @Override
    public final void onAttach(Activity activity) {
        switch (mode) {
            case 0:
                super.onAttach(activity);
                // The condition holds when no wrapper exists yet, or when the wrapper's activity
                // is this one. Attaching the same instance to a second activity breaks the
                // condition, and the retained-fragment message is passed to Utils.requireState for
                // that case.
                Utils.requireState(componentManager == null || ComponentManager2.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initComponentManagerB();
                injectIfNeeded();
                break;
            case 1:
                super.onAttach(activity);
                Utils.requireState(componentManager == null || ComponentManager2.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initComponentManagerC();
                if (!injected) {
                    injected = true;
                    FragmentComponentImpl component = (FragmentComponentImpl) this.generatedComponent();
                    SettingsFragment fragment = (SettingsFragment) this;
                    AppComponent appComponent = (AppComponent) component;
                    fragment.itemProvider = new AppConfigReader((TesterConfigRepository) appComponent.singletonComponent.testerConfigRepositoryProvider.get(), 1);
                    fragment.dataLoader = new TesterModeChecker((TesterConfigRepository) appComponent.singletonComponent.testerConfigRepositoryProvider.get(), 1);
                }
                break;
            case 2:
                super.onAttach(activity);
                Utils.requireState(componentManager == null || ComponentManager2.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initComponentManagerA();
                injectIfNeeded();
                break;
            default:
                super.onAttach(activity);
                Utils.requireState(componentManager == null || ComponentManager2.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                initComponentManagerD();
                if (!injected) {
                    injected = true;
                    FragmentComponentImpl component = (FragmentComponentImpl) this.generatedComponent();
                    AccountFragment fragment = (AccountFragment) this;
                    AppComponent appComponent = (AppComponent) component;
                    fragment.dataSource = new AppConfigReader((TesterConfigRepository) appComponent.singletonComponent.testerConfigRepositoryProvider.get(), 1);
                    fragment.levelRepository = new GamificationStateUseCase((GamificationRepository) appComponent.singletonComponent.gamificationRepositoryProvider.get(), 0);
                }
                break;
        }
    }

    /**
     * Identical in every mode. Double-checked locking builds one ComponentManager2 for this
     * fragment, and each call returns that holder's component.
     */
    @Override
    public final Object generatedComponent() {
        switch (this.mode) {
            case 0:
                if (this.componentHolder == null) {
                    Object localLock = this.lock;
                    synchronized (localLock) {
                        // The second check inside the lock stops two threads that both saw null
                        // from each building a holder.
                        if (this.componentHolder == null) {
                            this.componentHolder = new ComponentManager2(this);
                        }
                    }
                }
                return this.componentHolder.generatedComponent();
            case 1:
                if (this.componentHolder == null) {
                    Object localLock = this.lock;
                    synchronized (localLock) {
                        if (this.componentHolder == null) {
                            this.componentHolder = new ComponentManager2(this);
                        }
                    }
                }
                return this.componentHolder.generatedComponent();
            case 2:
                if (this.componentHolder == null) {
                    Object localLock = this.lock;
                    synchronized (localLock) {
                        if (this.componentHolder == null) {
                            this.componentHolder = new ComponentManager2(this);
                        }
                    }
                }
                return this.componentHolder.generatedComponent();
            default:
                if (this.componentHolder == null) {
                    Object localLock = this.lock;
                    synchronized (localLock) {
                        if (this.componentHolder == null) {
                            this.componentHolder = new ComponentManager2(this);
                        }
                    }
                }
                return this.componentHolder.generatedComponent();
        }
    }

    /**
     * Every mode clones the superclass inflater with a ComponentContextWrapper built from it.
     * Views inflated for this fragment therefore get a context tied to this fragment's component.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater;
        switch (this.mode) {
            case 0:
                superInflater = super.onGetLayoutInflater(savedInstanceState);
                return superInflater.cloneInContext(new ComponentContextWrapper(superInflater, this));
            case 1:
                superInflater = super.onGetLayoutInflater(savedInstanceState);
                return superInflater.cloneInContext(new ComponentContextWrapper(superInflater, this));
            case 2:
                superInflater = super.onGetLayoutInflater(savedInstanceState);
                return superInflater.cloneInContext(new ComponentContextWrapper(superInflater, this));
            default:
                superInflater = super.onGetLayoutInflater(savedInstanceState);
                return superInflater.cloneInContext(new ComponentContextWrapper(superInflater, this));
        }
    }
}
