package com.belmevex.heyjapan.new_jlpt.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.coroutines.CoroutineLauncher
import events.Event
import handlers.EventHandler
import home.HomeTabFragment
import launch.FragmentLaunchBlock
import payload.ActionPayload
import study.StudyDetailFragment
import study.StudyTabFragment

/**
 * The EventHandler role of LevelRepository (onEvent), moved here because nothing in the tree creates
 * LevelRepository: launches the home/study tab fragments' FragmentLaunchBlock (1, 3, 4) in the view
 * lifecycle scope. The fields are what it read; the lines are as they stood there.
 */
class TabFragmentEventLauncher : EventHandler {
    val kind: Int
    val first: Any?
    val third: Any?
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    override fun onEvent(event: Event?) {
        when (kind) {
            15 -> {
                val fragment: Fragment = first as HomeTabFragment
                val payload = second as ActionPayload?
                val activity = third as Activity?
                val viewLifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
                // The block runs in the view lifecycle scope, so it is cancelled when the
                // fragment's view is destroyed. Reading viewLifecycleOwner throws if the fragment
                // has no view.
                CoroutineLauncher.launch(
                    viewLifecycleOwner.lifecycleScope, null,
                    FragmentLaunchBlock(fragment, payload, activity, null, 1), 3
                )
            }
            16 -> {
                val fragment: Fragment = first as StudyTabFragment
                val payload = second as ActionPayload?
                val activity = third as Activity?
                val companion = StudyTabFragment.Companion
                val viewLifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
                CoroutineLauncher.launch(
                    viewLifecycleOwner.lifecycleScope, null,
                    FragmentLaunchBlock(fragment, payload, activity, null, 3), 3
                )
            }
            else -> {
                val fragment: Fragment = first as StudyDetailFragment
                val payload = second as ActionPayload?
                val activity = third as Activity?
                val viewLifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
                CoroutineLauncher.launch(
                    viewLifecycleOwner.lifecycleScope, null,
                    FragmentLaunchBlock(fragment, payload, activity, null, 4), 3
                )
            }
        }
    }
}
