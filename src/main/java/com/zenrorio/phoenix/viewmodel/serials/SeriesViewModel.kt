package com.zenrorio.phoenix.viewmodel.serials

/** The series screen of [SeasonViewModel]'s generation; only its purchase sync states are named. */
class SeriesViewModel {
    /** Whether every purchase of the series is synced, and each season's (by id). */
    data class SyncStates(val isAllSynced: Boolean, val seasonStates: Map<String, Boolean>)
}
