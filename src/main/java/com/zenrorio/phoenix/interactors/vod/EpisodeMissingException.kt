package com.zenrorio.phoenix.interactors.vod

/** The server named no next episode (its answer lacks the episode's attributes or relationships). */
internal class EpisodeMissingException : Exception()
