/*
 * Loads class descriptors through a function obtained from the context's storage.memoize, keyed by
 * a pair of path and hint. EMPTY_KEYS is a one-element set built at class load from the parent and
 * short name of a root path.
 */
package valvovia;

import java.util.Set;

public final class RequestCache {
    public static final Set EMPTY_KEYS;
    public final ResolverContext repository;
    public final CacheMap loader;

    static {
        PathName pathName = emb.root.toPath();
        EMPTY_KEYS = SetUtils.setOf(new ScopedPath(pathName.parent(), pathName.name.shortName()));
    }

    public RequestCache(ResolverContext context) {
        this.repository = context;
        this.loader = context.storage.memoize(new IndexedLambda(this, 10));
    }

    public final ClassDescriptorBase load(ScopedPath path, ClassHint hint) {
        path.getClass();
        // getClass() above rejects a null path before the key is built; the hint is not checked.
        return (ClassDescriptorBase)this.loader.invoke(new PairKey(path, hint));
    }
}
