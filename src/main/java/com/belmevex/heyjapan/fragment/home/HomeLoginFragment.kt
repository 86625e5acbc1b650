/*
 * Hosts one of two account pages in the R.id.account_fragment container and swaps them as sign-in
 * state changes. onCreate takes both view models from the activity and onCreateView binds the
 * layout by hand. onResume, the trial popup's callback and the sign-in and account-sync event
 * handlers all lead to showAuthFragment. It picks AccountFragment2 under tag NOT_LOGIN when the
 * stored sign-in count is zero, or AccountFragment under tag LOGIN otherwise, and hands it to
 * showFragment, which keeps at most one of the two in the container. Page switches are skipped
 * while binding is still null.
 */
package com.belmevex.heyjapan.fragment.home

import app.account3.AccountFragment
import app.account3.AccountFragment2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.telveno.OpenFragment
import app.ui.binding.FeatureCardsBinding
import org.greenrobot.eventbus.Subscribe
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.instance.AppPreferences
import app.delegate.DelegateHandler
import app.di.AppComponent2
import tls.CompatUtils
import events.AccountSyncEvent
import events.FragmentLifecycleObserver
import events.SignInEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.theme.remote.SheetTarget
import app.viewmodel.DetailViewModel
import app.viewmodel.HomeViewModel

class HomeLoginFragment : OpenFragment() {

    /**
     * The page most recently passed to showFragment, or null after that transaction threw
     * IllegalStateException.
     */
    @JvmField
    var currentFragment: OpenFragment? = null

    lateinit var homeViewModel: DetailViewModel

    @JvmField
    var binding: FeatureCardsBinding? = null
    lateinit var progressViewModel: HomeViewModel

    /**
     * The same handler instance is handed to whichever page is built, as userHeaderData on
     * AccountFragment2 or prefsHelper on AccountFragment.
     */
    @JvmField
    val authCallback = DelegateHandler(this)

    /* --------------------------------------------------------------------- */
    /* —   configure ViewModels from the host Activity scope   – */
    /* --------------------------------------------------------------------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(FragmentLifecycleObserver(this))
        // Scoping both providers to requireActivity() returns the activity's instances, so any
        // other fragment of the same activity sees the same view model state.
        homeViewModel = ViewModelProvider(requireActivity()).get(DetailViewModel::class.java)
        progressViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.lt_home_login, container, false)

        // id tracks the first required child not yet found, so the exception names the missing
        // view: the container first, then the progress bar.
        var id = R.id.account_fragment
        val layout = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.account_fragment) as FrameLayout?
        if (layout != null) {
            id = R.id.first_progress_bar
            val bar = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.first_progress_bar) as ProgressBar?
            if (bar != null) {
                val root = view as RelativeLayout
                binding = FeatureCardsBinding(root, layout, bar, 6)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()

        // The page is picked again on every resume, so a sign-in count changed elsewhere shows up
        // when the tab returns.
        showAuthFragment(if (AppPreferences.getInstance().signInCount == 0) 2 else 1)

        // The page choice above has already run, so a detached fragment only skips the trial
        // popup.
        val activity = context ?: return
        // The app's graph (HomeMarker is no Hilt entry point: the graph is reached through AppComponent.of).
        val component: AppComponent2 = app.di.AppComponent.of(activity.applicationContext)
        val localCfg = component.remoteConfig
        localCfg.clearStaleTrialPrompts()
        localCfg.showTrialExpirePopup(
            activity,
            SheetTarget.ACCOUNT,
            component.createCacheHelper().cache.value,
        ) {
            // The popup's callback is moved onto the main thread because it changes fragments.
            // lifecycleScope cancels it once this fragment is destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                refreshAccountFragment()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model's six signals, in its declaration order: the page opened (the top banner
        // resyncs), a lesson event, two refreshes of the sections, notebook and missions, a sign-in
        // or sign-out (the page is picked again) and a section to scroll to.
        observeSignal(progressViewModel.primary, HomeAccountRefresher(this, 0))

        observeData(progressViewModel.secondary, HomeEventConsumer(this, 0))

        observeSignal(progressViewModel.tertiary, HomeAccountRefresher(this, 1))

        observeSignal(progressViewModel.quaternary, HomeAccountRefresher(this, 2))

        observeSignal(progressViewModel.quinary, HomeAccountRefresher(this, 3))

        observeData(progressViewModel.senary, HomeEventConsumer(this, 1))
    }

    /**
     * With the default true this always reloads the LOGIN page, whatever the sign-in count.
     */
    private fun refreshAccountFragment(isAlive: Boolean = true) {
        if (isAlive) {
            showAuthFragment(1)
        }
    }

    @Subscribe
    fun onSignInEvent(event: SignInEvent) {
        // Only a type-1 event with a sign-in count of zero switches to the NOT_LOGIN page. Other
        // events leave the current page.
        if (event.type == 1 && AppPreferences.getInstance().signInCount == 0) {
            showAuthFragment(2)
        }
    }

    /**
     * check 2 selects the NOT_LOGIN page and any other value selects the LOGIN page. Both branches
     * show the progress bar and hide it again before the transaction.
     */
    fun showAuthFragment(check: Int) {
        if (isAdded && binding != null) {
            (binding!!.secondView as ProgressBar).visibility = View.VISIBLE
            if (check == 2) {
                val fragment = AccountFragment2().apply {
                    userHeaderData = authCallback
                }

                currentFragment = fragment
                (binding!!.secondView as ProgressBar).visibility = View.GONE

                try {
                    showFragment(
                        childFragmentManager, fragment, "NOT_LOGIN"
                    )
                } catch (_: IllegalStateException) {
                    // After a failed transaction currentFragment is cleared, so it never names a
                    // page that was not committed.
                    currentFragment = null
                }
            } else {
                val fragment = AccountFragment().apply {
                    prefsHelper = authCallback
                }

                currentFragment = fragment
                (binding!!.secondView as ProgressBar).visibility = View.GONE
                try {
                    showFragment(
                        childFragmentManager, fragment, "LOGIN"
                    )
                } catch (ex: IllegalStateException) {
                    currentFragment = null
                }
            }
        }
    }

    @Subscribe
    fun onAccountSyncEvent(event: AccountSyncEvent) {
        binding?.apply {
            // Status 1 hides the container but keeps its space and shows the progress bar. Any
            // other status restores the container, hides the bar and picks the page again.
            val bindingLoggedIn = event.status == 1
            (firstView as FrameLayout).visibility = if (bindingLoggedIn) View.INVISIBLE else View.VISIBLE
            (secondView as ProgressBar).visibility = if (bindingLoggedIn) View.VISIBLE else View.GONE

            if (bindingLoggedIn) return

            showAuthFragment(if (AppPreferences.getInstance().signInCount == 0) 2 else 1)
        }
    }

    companion object {
        @JvmStatic
        fun showFragment(
            fragmentManager: FragmentManager, fragment: OpenFragment, tag: String
        ) {
            // A fragment already under this tag is reused. The passed fragment is added only when
            // none with a view is attached.
            val currentFragment = fragmentManager.findFragmentByTag(tag)
            // The other account page leaves the container, so the two never stand one over the other.
            fragmentManager.fragments.filter { it.id == R.id.account_fragment && it.tag != tag }
                .forEach { fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }

            // An attached fragment with a view is only un-hidden. A detached one, or one without a
            // view, leads to adding the new fragment.
            if (currentFragment?.isAdded == true && currentFragment.view != null) {
                if (currentFragment.isHidden) {
                    try {
                        fragmentManager.beginTransaction()
                            .also { fragmentTransaction ->
                                fragmentTransaction.show(currentFragment).commitAllowingStateLoss()
                            }
                    } catch (ex: IllegalStateException) {
                        // ignored: the transaction is skipped
                    }
                }
            } else {
                try {
                    // commitAllowingStateLoss lets the add go through after the host has saved its
                    // state, and that state may then be lost on restore.
                    fragmentManager.beginTransaction()
                        .also { fragmentTransaction ->
                            fragmentTransaction.add(R.id.account_fragment, fragment, tag)
                                .commitAllowingStateLoss()
                        }
                } catch (ex: IllegalStateException) {
                    // ignored: the transaction is skipped
                }
            }
        }
    }

    interface HomeMarker
}
