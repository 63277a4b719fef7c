/*
 * Checks how PlayerProgressBar clamps progress and saves it, through the SeekEvent it hands its
 * listener and through newSeekEvent. While the second progress is enabled, progress is capped at
 * it. When the second progress is off, progress is capped at max. A popup view is set on each bar
 * before values are set.
 */
package com.zenrorio.phoenix.ui.widget.player.progressbar

import android.os.Parcelable
import android.util.SparseArray
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import valvovia.SeekChangeListener
import valvovia.SeekEvent

/** The player's timeline: progress cannot run past what is loaded (the second progress). */
@RunWith(RobolectricTestRunner::class)
class PlayerProgressBarTest {

    @Test
    fun progressStopsAtTheSecondProgressWhileItIsOn() {
        val context = RuntimeEnvironment.getApplication()
        val bar = PlayerProgressBar(context)
        var seen: SeekEvent? = null
        bar.setPopupView(TextView(context))
        bar.setOnSeekChangeListener(object : SeekChangeListener {
            override fun onSeekProgress(event: SeekEvent) { seen = event }
        })
        bar.setMin(0)
        bar.setMax(100)
        bar.setEnableSecondProgress(true)
        bar.setSecondProgress(40)

        // 70 is above the second progress of 40, so the event reports 40. fromUser is false
        // because the value was set from code.
        bar.setProgress(70)
        assertEquals(40L, seen!!.progress)
        assertEquals(false, seen!!.fromUser)

        bar.setEnableSecondProgress(false)
        // With the cap off, 170 is clamped to max, 100.
        bar.setProgress(170)
        assertEquals(100L, seen!!.progress)
    }

    @Test
    fun aRestoredBarKeepsItsSavedProgressBehindTheSavedSecondProgress() {
        val context = RuntimeEnvironment.getApplication()
        fun bar() = PlayerProgressBar(context).apply {
            // saveHierarchyState only stores the state of views that have an id, and restore
            // matches it by id, so both bars get the same id.
            id = 7
            setPopupView(TextView(context))
            setMin(0)
            setMax(100)
            setEnableSecondProgress(true)
        }
        val saved = SparseArray<Parcelable>()
        // The second progress is set first, so a progress of 50 sits under the cap of 60 and is
        // kept as is.
        bar().apply { setSecondProgress(60); setProgress(50) }.saveHierarchyState(saved)

        val restored = bar()
        restored.restoreHierarchyState(saved)
        // Both values come back from the saved state, not from the fresh bar's defaults.
        assertEquals(50L, restored.newSeekEvent(false).progress)
        assertEquals(60L, restored.newSeekEvent(false).secondProgress)
    }
}
