package com.zenrorio.shieldauthlib

import android.content.Context
import valvovia.VideoSizeProvider

/**
 * networkFlow may be omitted, in which case it stays null.
 */
class PlatformContext(
    val context: Context,
    val networkFlow: VideoSizeProvider? = null)
