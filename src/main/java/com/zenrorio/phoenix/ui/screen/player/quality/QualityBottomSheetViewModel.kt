/*
 * Backs a quality picker: settings passed to setQualitySettings are mapped into list items,
 * selectQuality records a choice by id, and postSelectedQuality emits that choice once as an
 * event, so settings must be set before a non-auto id is selected.
 */
package com.zenrorio.phoenix.ui.screen.player.quality

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.zenrorio.util.architecture.BaseViewModel
import com.zenrorio.videoplayer.core.StreamQuality
import common.SingleLiveEvent
import fg.QualityItemMapper
import hg.QualityItem
import ob.QualitySettings

class QualityBottomSheetViewModel : BaseViewModel() {

    private val selectedQualityEvent = SingleLiveEvent<StreamQuality?>()
    private val qualitySettingsData = MutableLiveData<QualitySettings>()
    private val qualityItems: LiveData<List<QualityItem>> =
        qualitySettingsData.map { QualityItemMapper.toQualityItems(it) }

    private var selectedQuality: StreamQuality? = null

    fun getSelectedQualityEvent(): SingleLiveEvent<StreamQuality?> = selectedQualityEvent

    fun getQualityItems(): LiveData<List<QualityItem>> = qualityItems

    fun postSelectedQuality() {
        selectedQualityEvent.setValue(selectedQuality)
    }

    fun selectQuality(id: String) {
        // The "autoQuality" id is stored as null rather than looked up in the settings.
        if (id == "autoQuality") {
            selectedQuality = null
        } else {
            // Throws if no settings were set yet; first then throws if no quality has this id.
            val qualitySetting = checkNotNull(qualitySettingsData.value)
            selectedQuality = qualitySetting.qualities.first { it.id == id }
        }
    }

    fun setQualitySettings(qualitySettings: QualitySettings) {
        qualitySettingsData.value = qualitySettings
    }
}
