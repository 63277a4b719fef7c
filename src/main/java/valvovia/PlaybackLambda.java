/*
 * Callback whose variant picks one of two setup actions for a module: variant 0 copies DRM request
 * headers onto a request, and any other variant queues a request action.
 */
package valvovia;

import com.zenrorio.phoenix.core.drm.DrmManager;
import com.zenrorio.walle.DrmException;
import com.zenrorio.walle.Walle;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaybackLambda implements Function1 {

    public final int variant;

    public final ModuleBuilder moduleBuilder;

    public PlaybackLambda(ModuleBuilder moduleBuilder, int i) {
        this.variant = i;
        this.moduleBuilder = moduleBuilder;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        ModuleBuilder moduleBuilder = this.moduleBuilder;
        switch (i) {
            case 0:
                RequestEvent addRequestHeaderInterceptor = (RequestEvent) obj;
                addRequestHeaderInterceptor.getClass();
                // Before the headers are read, the DrmManager is resolved from the module's
                // dependency scope, and getClass throws if the scope returns null.
                BasePresenter basePresenter = addRequestHeaderInterceptor.request;
                ((DrmManager) ((DependencyScope) moduleBuilder.owner.scope).get(ReflectionAccess.factory.classOf(DrmManager.class), null, null)).getClass();
                // headers from the DRM library, or none when it fails
                Map map;
                try {
                    // A DrmException is not fatal: it yields an empty map, so the request goes out
                    // without DRM headers.
                    map = Walle.Companion.getHeaders(0L);
                } catch (DrmException e) {
                    e.getCode();
                    e.getMessage();
                    map = NoEntriesMap.INSTANCE;
                    map.getClass();
                }
                map.getClass();
                // Each entry becomes one header; keys and values must be Strings, or the casts
                // throw.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    basePresenter.addHeader((String) entry.getKey(), (String) entry.getValue());
                }
                return Unit.INSTANCE;
            default:
                ActionQueue action = (ActionQueue) obj;
                action.getClass();
                // Each call appends a new RequestAction, wrapped in a NodeHolder, to the end of
                // the queue.
                action.actions.add(new NodeHolder(new RequestAction(moduleBuilder, null, 1)));
                return Unit.INSTANCE;
        }
    }
}
