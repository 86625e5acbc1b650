/*
 * Sets up dependency injection for a BasePaywallDialog bottom-sheet fragment whose concrete type
 * must be PercentBadgeFragment. On attach the host context is wrapped once in a
 * ComponentContextWrapper, after which the subclass's analytics, subscriptionRepository and
 * systemInfoHelper fields are filled from the app component reached through generatedComponent.
 * getContext, inflated layouts and ViewModel creation all use the wrapper or Hilt's fragment
 * factory. The component manager is created lazily and thread-safely, and the injected flag
 * prevents a second injection.
 */
package app.lessons;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsTracker;
import app.di.AppComponent;
import app.di.FragmentComponentImpl;
import app.purchase.SubscriptionRepository;
import app.support2.SystemInfoHelper;
import app.viewmodel2.ComponentContextWrapper;
import app.viewmodel2.ComponentManager2;
import component.GeneratedComponentOwner;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class HiltSheetBase<T extends androidx.viewbinding.ViewBinding> extends BasePaywallDialog<T> implements GeneratedComponentOwner {
    public ComponentContextWrapper componentContext;
    public volatile ComponentManager2 componentManager;
    public boolean isWrappedContext = false;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final Context getContext() {
        // Returns null before attach, unless isWrappedContext is true, in which case it returns
        // the already-built wrapper.
        if (super.getContext() == null && !this.isWrappedContext) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory base = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getFragmentFactory(this, base);
    }

    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectOnce();
    }

    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // The wrapper is created once and reused; it reads super.getContext(), so it must be
            // called only after a host context exists.
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            // Stores whether Hilt's getContext fix is disabled; when it is, getContext keeps
            // handing out the wrapper after detach.
            this.isWrappedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectOnce() {
        if (!this.injected) {
            // The flag is set first, so repeated attach callbacks and re-entrant calls do not
            // repeat the field assignments.
            this.injected = true;
            FragmentComponentImpl injector = (FragmentComponentImpl) generatedComponent();
            // Casting to PercentBadgeFragment means only that subclass can use this base; any
            // other throws ClassCastException.
            PercentBadgeFragment fragment = (PercentBadgeFragment) this;
            AppComponent appComponent = injector.appComponent;
            fragment.analytics = (AnalyticsTracker) appComponent.analyticsTrackerProvider.get();
            fragment.subscriptionRepository = (SubscriptionRepository) appComponent.subscriptionRepositoryProvider.get();
            fragment.systemInfoHelper = (SystemInfoHelper) appComponent.systemInfoHelperProvider.get();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field gives one ComponentManager2 per fragment even
        // when several threads ask at once.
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
        ComponentContextWrapper contextWrapper = this.componentContext;
        // The condition is true on first attach, or when ComponentManager2.b returns this same activity.
        Preconditions.checkState(contextWrapper == null || ComponentManager2.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectOnce();
    }
}
