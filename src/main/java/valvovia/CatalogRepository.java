/*
 * Builds catalog requests on top of the inherited template machinery. The constructor passes its
 * four dependencies to the superclass, and requestCatalog wraps the string in an Easings request
 * and hands the built call to the inherited execute with 0.
 */
package valvovia;

import android.content.Context;
import android.util.Pair;

public final class CatalogRepository extends MessageTemplates {
    public static final int DEFAULT_VERSION = 0;

    static {
        Pair.create(new ClientKey(), AnimationSpecs.of(null));
    }

    public CatalogRepository(Context context, AudioDecoderHolder audioDecoderHolder, Defaults3 defaults3, MainLooperHolder mainLooperHolder) {
        super(context, audioDecoderHolder, defaults3, mainLooperHolder);
    }

    public final PendingTask requestCatalog(String str) {
        ApiCallBuilder builder = ApiCallBuilder.builder();
        builder.request = new Easings(str);
        return execute(0, builder.build());
    }
}
