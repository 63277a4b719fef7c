package de

/** The stream's state when the channel is restricted for the viewer (e.g. by the parental PIN). */
object RestrictedChannel
