/*
 * Coroutine context element that links a DataStoreHandle to the element of the enclosing update,
 * so nested updates form a chain through parent. updateData walks that chain from the innermost
 * element outward and reports an illegal state when the same handle is already in it. Every
 * instance uses the key AppUtils2.KIND_21, and the other context methods use the standard
 * single-element defaults.
 */
package valvovia;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class DataStoreContext implements CoroutineContext.Element {

    /**
     * Element of the enclosing update, or null at the outermost one.
     */
    public final DataStoreContext parent;

    public final DataStoreHandle dataStore;

    public DataStoreContext(DataStoreContext dataStoreContext, DataStoreHandle dataStoreHandle) {
        this.parent = dataStoreContext;
        this.dataStore = dataStoreHandle;
    }

    /**
     * Compares handles by reference. For example, with the chain C to B to A, where A is
     * outermost, updateData(A) fails when it reaches A, while a handle that is not in the chain
     * returns quietly at the root.
     */
    public final void updateData(DataStoreHandle dataStoreHandle) {
        if (this.dataStore != dataStoreHandle) {
            DataStoreContext dataStoreContext = this.parent;
            if (dataStoreContext != null) {
                dataStoreContext.updateData(dataStoreHandle);
                return;
            }
            return;
        }
        DispatchAdapter.throwIllegalState("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final Object fold(Object obj, Function2 function2) {
        return function2.invoke(obj, this);
    }

    @Override // kotlin.coroutines.CoroutineContext.Element, kotlin.coroutines.CoroutineContext
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return kotlin.coroutines.CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override // kotlin.coroutines.CoroutineContext.Element
    public final CoroutineContext.Key getKey() {
        return AppUtils2.KIND_21;
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return kotlin.coroutines.CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override // kotlin.coroutines.CoroutineContext
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return kotlin.coroutines.CoroutineContext.Element.DefaultImpls.plus(this, coroutineContext);
    }
}
