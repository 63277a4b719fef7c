/*
 * Hand-written coroutine state machine over DataStoreCore. Each call to invokeSuspend resumes at
 * the step recorded in label, and saved carries the one holder or value needed after that
 * suspension. The constructor chosen sets mode, and the shared fields refOrContext and
 * refOrTransform are cast back to the types that mode stored. invoke always starts from a fresh
 * copy made by create. Label 0 therefore means a first run, and any other label a resume after
 * readWith, readVersion, readState, runInContext or writeData returned COROUTINE_SUSPENDED.
 */
package valvovia

import androidx.datastore.core.CorruptionException
import kotlin.coroutines.CoroutineContext

/**
 * Suspend lambda with two modes.
 * Mode 0 reads the stored data and its version; corrupted data is written back.
 * Mode 1 runs a transform in the given context and writes the result when it changed.
 */
class DataStoreUpdateLambda : CoroutineLambda, Function1<Any?, Any?> {
    /**
     * Resume point: 0 on a fresh run, 1 to 3 after the matching suspending call.
     */
    @JvmField
    var label: Int = 0

    @JvmField
    var saved: Any? = null

    @JvmField
    val mode: Int

    /**
     * Holds an ObjectHolder in mode 0 and a CoroutineContext in mode 1.
     */
    @JvmField
    val refOrContext: Any?

    @JvmField
    val dataStore: DataStoreCore

    /**
     * Holds an IntHolder in mode 0 and the transform in mode 1.
     */
    @JvmField
    val refOrTransform: Any?

    constructor(
        dataRef: ObjectHolder,
        dataStore: DataStoreCore,
        versionRef: IntHolder,
        completion: CoroutineContinuation?
    ) : super(1, completion) {
        mode = 0
        refOrContext = dataRef
        this.dataStore = dataStore
        refOrTransform = versionRef
    }

    constructor(
        dataStore: DataStoreCore,
        context: CoroutineContext,
        transform: Function2<*, *, *>,
        completion: CoroutineContinuation?
    ) : super(1, completion) {
        mode = 1
        this.dataStore = dataStore
        refOrContext = context
        refOrTransform = transform
    }

    override fun create(completion: CoroutineContinuation?): CoroutineContinuation {
        return when (mode) {
            // Copies the same captured arguments with label 0 and saved null, so a reused lambda
            // never carries state from an earlier run.
            0 -> DataStoreUpdateLambda(refOrContext as ObjectHolder, dataStore, refOrTransform as IntHolder, completion)
            else -> DataStoreUpdateLambda(dataStore, refOrContext as CoroutineContext, refOrTransform as Function2<*, *, *>, completion)
        }
    }

    override fun invoke(p1: Any?): Any? {
        return (create(p1 as CoroutineContinuation?) as DataStoreUpdateLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        var current = result
        val step = label
        if (mode == 0) {
            var versionRef = refOrTransform as IntHolder
            val dataRef = refOrContext as ObjectHolder
            // Step 3 is the resume after corrupted data was written back; only the version holder
            // is needed there.
            if (step == 3) {
                versionRef = saved as IntHolder
                ResultChecks.throwOnFailure(current)
            } else if (step == 0 || step == 1 || step == 2) {
                if (step == 0) {
                    ResultChecks.throwOnFailure(current)
                }
                try {
                    val heldVersion: IntHolder
                    if (step == 2) {
                        heldVersion = saved as IntHolder
                        ResultChecks.throwOnFailure(current)
                    } else {
                        val heldData: ObjectHolder
                        if (step == 1) {
                            heldData = saved as ObjectHolder
                            ResultChecks.throwOnFailure(current)
                        } else {
                            // Step 0 reads the data through the connection; if it suspends, step 1
                            // picks the holder up again from saved.
                            saved = dataRef
                            label = 1
                            current = (dataStore.connection.value as StorageConnection).readWith(StorageReadLambda(3, null), this)
                            if (current === suspended) {
                                return suspended
                            }
                            heldData = dataRef
                        }
                        // The data lands in dataRef first, and then the version read in step 2
                        // lands in versionRef.
                        heldData.value = current
                        val versionReader = dataStore.versionReader()
                        saved = versionRef
                        label = 2
                        current = versionReader.readVersion(this)
                        if (current === suspended) {
                            return suspended
                        }
                        heldVersion = versionRef
                    }
                    heldVersion.value = (current as Number).toInt()
                    return Unit
                } catch (e: CorruptionException) {
                    // Corrupted data is written back below
                }
                // Whatever dataRef holds at this point is rewritten, and the number returned by
                // writeData becomes the version below.
                val data = dataRef.value
                saved = versionRef
                label = 3
                current = dataStore.writeData(data, true, this)
                if (current === suspended) {
                    return suspended
                }
            } else {
                error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            versionRef.value = (current as Number).toInt()
            return Unit
        }

        val state: DataState
        when (step) {
            0, 1 -> {
                if (step == 0) {
                    ResultChecks.throwOnFailure(current)
                    label = 1
                    // Mode 1 step 0 reads the current state; a step-1 resume arrives here with
                    // that state already in current.
                    current = dataStore.readState(true, this)
                    if (current === suspended) {
                        return suspended
                    }
                } else {
                    ResultChecks.throwOnFailure(current)
                }
                state = current as DataState
                val context = refOrContext as CoroutineContext
                // The transform is wrapped with the read state and run in the captured context,
                // while saved keeps the state for the step-2 resume.
                val block = SuspendBlockLambda(refOrTransform as Function2<*, *, *>, state, null, 9)
                saved = state
                label = 2
                val transformed = CoroutineUtils.runInContext(context, block, this)
                if (transformed === suspended) {
                    return suspended
                }
                current = transformed
            }
            2 -> {
                state = saved as DataState
                ResultChecks.throwOnFailure(current)
            }
            3 -> {
                val output = saved
                ResultChecks.throwOnFailure(current)
                return output
            }
            else -> {
                error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // The stored hash detects in-place mutation of the cached data
        val previous = state.value
        if ((previous?.hashCode() ?: 0) != state.valueHash) {
            error("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
            return null
        }
        // Output equal by equals to the stored value is returned without any write.
        if (state.value == current) {
            return current
        }
        // saved holds the new value so that the step-3 resume can return it once writeData
        // finishes.
        saved = current
        label = 3
        if (dataStore.writeData(current, true, this) !== suspended) {
            return current
        }
        return suspended
    }
}
