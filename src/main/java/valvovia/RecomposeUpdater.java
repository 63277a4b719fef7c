/*
 * Holds every argument of one SeriesNavigator.update call so the call can run again as a Function2
 * that takes a composer and an Integer. Each invoke repeats the call with the same captured values
 * and only a new composer from its first argument. The second argument is checked for null but not
 * otherwise used.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RecomposeUpdater implements Function2 {
    public final boolean $showHeader;
    public final LayoutItem $source;
    public final Function1 $yandexAuthResult;
    public final int $$changed;
    public final int $$default;
    public final vo0 $analytics;
    public final ru8 $dispatcher;
    public final m00 $navigator;
    public final cz7 $owner;
    public final f57 $repository;
    public final c85 $session;

    public RecomposeUpdater(cz7 owner, f57 repository, ru8 dispatcher, m00 navigator, vo0 analytics, c85 session, boolean showHeader, LayoutItem source, Function1 yandexAuthResult, int changed, int defaults) {
        this.$owner = owner;
        this.$repository = repository;
        this.$dispatcher = dispatcher;
        this.$navigator = navigator;
        this.$analytics = analytics;
        this.$session = session;
        this.$showHeader = showHeader;
        this.$source = source;
        this.$yandexAuthResult = yandexAuthResult;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        jm5 composer = (jm5) obj;
        ((Integer) obj2).getClass();
        // The lowest bit of the stored changed flags is forced on before BitUtils.interleaveBits
        // transforms them; the defaults mask is passed on unchanged.
        int interleaveBits = BitUtils.interleaveBits(this.$$changed | 1);
        SeriesNavigator.update(this.$owner, this.$repository, this.$dispatcher, this.$navigator, this.$analytics, this.$session, this.$showHeader, this.$source, this.$yandexAuthResult, composer, interleaveBits, this.$$default);
        return Unit.INSTANCE;
    }
}
