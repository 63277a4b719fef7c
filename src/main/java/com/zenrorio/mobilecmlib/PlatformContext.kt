/*
 * Carries the Android Context and an optional flow of active networks.
 */
package com.zenrorio.mobilecmlib

import android.content.Context
import android.net.Network
import kotlinx.coroutines.flow.Flow

class PlatformContext(
    val context: Context,
    val networkFlow: Flow<Network?>? = null,
)
