/*
 * Forwards collection unchanged to the upstream j9b given at construction. d builds a
 * channel-backed u85 around this wrapper through ChannelFactory, passing on the context, int and
 * lu0 arguments.
 */
package valvovia;

import kotlin.coroutines.CoroutineContext;

public final class DelegatingFlow2 implements j9b, u85, yl5 {
    public final j9b upstream;

    private final Marker3 job;

    public DelegatingFlow2( TouchModelFlow eventListener3, LoadJob loadJob ) {
        this.upstream = eventListener3;
        this.job = loadJob;
    }

    @Override
    public final Object c( w85 collector, oy1 continuation ) {
        return this.upstream.c( collector, continuation );
    }

    @Override
    public final u85 d( CoroutineContext coroutineContext, int i, lu0 overflow ) {
        return ChannelFactory.create( this, coroutineContext, i, overflow );
    }
}
