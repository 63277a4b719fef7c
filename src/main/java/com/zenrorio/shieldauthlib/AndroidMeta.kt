package com.zenrorio.shieldauthlib

import valvovia.VideoSizeProvider

/**
 * Exposes a VideoSizeProvider as flow and holds no other state.
 */
class AndroidMeta(val flow: VideoSizeProvider)
