package eb

import he.StreamingChannel

/** A group of the user's channel line-up (a category) and its channels. */
class ChannelGroup(val channels: List<StreamingChannel>)
