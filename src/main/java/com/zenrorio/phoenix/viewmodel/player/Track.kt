package com.zenrorio.phoenix.viewmodel.player

/** A stream's track (a quality, an audio or a subtitle track) chosen in the live overlay. */
interface Track
