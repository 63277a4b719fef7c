package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import common.SingleLiveEvent

/**
 * The quick audio sheet's (AudioTrackDialog) state: the stream's audio tracks, the current one
 * marked; a choice is marked and goes out as [selectedTrack]; the sheet's close is [dismissSelector].
 */
class AudioTrackViewModel : ViewModel() {
    val audioTracks = SingleLiveEvent<List<AudioTrackItem>>()
    val selectedTrack = SingleLiveEvent<AudioTrackItem>()
    val dismissSelector = MutableLiveData<Unit>()

    fun onItemClick(item: AudioTrackItem) {
        audioTracks.value = audioTracks.value.orEmpty().map { it.copy(isSelected = it.id == item.id) }
        selectedTrack.value = item
    }
}
