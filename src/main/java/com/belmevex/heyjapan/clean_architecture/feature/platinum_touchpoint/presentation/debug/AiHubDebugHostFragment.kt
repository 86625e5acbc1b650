package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import com.belmevex.heyjapan.R
import dagger.hilt.android.AndroidEntryPoint
import dravovex.DravoVexFragment

/**
 * The debug launcher's host of the AI hub (DravoVexFragment): the hub shares its card statuses
 * with its parent fragment, so it cannot sit in the launcher's container directly.
 */
@AndroidEntryPoint(Fragment::class)
class AiHubDebugHostFragment : Hilt_AiHubDebugHostFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = R.id.ai_hub_debug_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated host gets its hub back from the child fragment manager.
        if (savedInstanceState == null) {
            childFragmentManager.commit { replace(R.id.ai_hub_debug_container, DravoVexFragment()) }
        }
    }
}
