package com.belmevex.heyjapan.new_jlpt.utils

import app.callbacks3.ActionCallback
import choices.AudioChoiceAdapter
import choices.ImageChoiceAdapter
import choices.KanaChoiceAdapter
import choices.MultiChoiceAdapter
import choices.SentenceChoiceAdapter
import choices.SingleChoiceAdapter
import choices.TextChoiceAdapter
import choices.WordChoiceAdapter
import app.ai.ChoiceItem

/**
 * Kinds 22-28 and the default kind of LevelRepository.execute, moved here because nothing in the tree
 * creates LevelRepository: a choice adapter's item click selects the item unless the adapter is
 * locked, the item disabled or already selected. The fields are what they read; the lines are as they
 * stood there.
 */
class ChoiceItemSelectAction(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : ActionCallback {
    override fun execute() {
        when (kind) {
            22 -> {
                val adapter = first as SingleChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            23 -> {
                val adapter = first as MultiChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            24 -> {
                val adapter = first as ImageChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            25 -> {
                val adapter = first as AudioChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            26 -> {
                val adapter = first as TextChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            27 -> {
                val adapter = first as KanaChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            28 -> {
                val adapter = first as WordChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
            else -> {
                val adapter = first as SentenceChoiceAdapter
                val item = second as ChoiceItem
                val onSelect = third as (Int) -> Unit
                if (!adapter.isLocked) {
                    val disabledIds = adapter.disabledIds
                    val id = item.id
                    if (!disabledIds.contains(id)) {
                        val selectedId = adapter.selectedId
                        if (selectedId == null || selectedId != id) {
                            onSelect(id)
                        }
                    }
                }
            }
        }
    }
}
