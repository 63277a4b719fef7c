package epg

import io.reactivex.rxjava3.core.Observable
import valvovia.MdsProgram

/** The programme on air now on each channel, by channel id. */
interface ChannelsEpgProvider {
    fun observeChannels(): Observable<Map<String, MdsProgram>>
}
