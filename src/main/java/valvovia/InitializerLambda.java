/*
 * Single supplier class whose variant selects what invoke produces: a Scheduler built from every
 * WorkRegistry entry, a toast shown only for its effect, a list serializer, or a new counter. Any
 * variant above 3 throws IllegalStateException.
 */
package valvovia;

import com.zenrorio.phoenix.ui.screen.film.VodDetailsFragment;

import java.util.Arrays;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InitializerLambda implements Function0 {
    public final int variant;

    public InitializerLambda(Object obj, int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Collection collection = WorkRegistry.entries;
                // forces class initialisation
                LockedLazy instanceLazy = Scheduler.instanceLazy;
                // The entries are put into an array and copied again before Scheduler.create, so
                // the scheduler gets its own array.
                WorkRegistry[] workRegistryArr = (WorkRegistry[]) collection.toArray(new WorkRegistry[0]);
                return Scheduler.create(Arrays.copyOf(workRegistryArr, workRegistryArr.length));
            case 1:
                // forces class initialisation
                PropertyRef[] properties = VodDetailsFragment.initParams;
                Parsers.showToast(com.zenrorio.tricoloronline.mobile.R.string.settings_favorites);
                return Unit.INSTANCE;
            case 2:
                // Each call builds a new serializer around the shared WatchPointDataSerializer
                // instance.
                return new ItemListSerializer(WatchPointDataSerializer.INSTANCE, 0);
            case 3:
                // Each call returns a new StateCounter built with 0.
                return new StateCounter(0);
            default:
                throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
        }
    }

    public InitializerLambda(int i) {
        this.variant = i;
    }
}
