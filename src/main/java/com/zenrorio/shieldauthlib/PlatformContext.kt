/*
 * Bundles an Android Context with an optional StateFlow of nullable Network values.
 */
package com.zenrorio.shieldauthlib

import android.content.Context
import android.net.Network
import kotlinx.coroutines.flow.StateFlow

class PlatformContext(
    val context: Context,
    val networkFlow: StateFlow<Network?>? = null)
