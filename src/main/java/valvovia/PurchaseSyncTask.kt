@file:Suppress("UNCHECKED_CAST")

package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import com.android.billingclient.api.Purchase
import com.zenrorio.phoenix.core.drm.DrmManager as DrmAccountProvider
import com.zenrorio.phoenix.interactors.payment.BalanceValidatorNotEnabledException
import com.zenrorio.phoenix.service.PushReceiveService
import com.zenrorio.walle.PersonalOfficeInfo
import java.time.Duration
import java.time.Instant
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import common.Resource
import retrofit2.Response
import valvovia.BillingService as BillingRepositoryImpl
import valvovia.ErrorCodeCheck as PurchasesResult
import valvovia.ErrorState2 as PurchasesFailed
import valvovia.GoogleConfirmation as PurchasesLoaded
import valvovia.GooglePlayViewModel as BillingStateHolder
import valvovia.PaymentViewModel as BalanceStateHolder
import valvovia.ReplenishBalanceState as BalanceState
import valvovia.UserData as Wallet

/**
 * Shared suspend block; [kind] selects which body runs and what the
 * captured [owner], [target] and [argument] values hold.
 */
class PurchaseSyncTask : BaseSuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * 0 means not started. Each body sets it just before a suspending call so the next resume
     * continues at the right step. Any other value is rejected through etd.h, and the body returns
     * null.
     */
    @JvmField
    var label = 0

    /**
     * Selects the body in invokeSuspend and the capture types in create. Values outside 0 to 28
     * run the wallet body.
     */
    @JvmField
    val kind: Int

    /**
     * Besides the captured value, each body reuses this as a slot for state that must survive a
     * suspension.
     */
    @JvmField
    var owner: Any? = null

    @JvmField
    var target: Any? = null

    @JvmField
    val argument: Any?

    constructor(owner: Any?, target: Any?, argument: Any?, completion: Continuation<*>?, kind: Int) : super(2, completion as Continuation<Any?>?) {
        this.kind = kind
        this.owner = owner
        this.target = target
        this.argument = argument
    }

    constructor(target: Any?, argument: Any?, completion: Continuation<*>?, kind: Int) : super(2, completion as Continuation<Any?>?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    constructor(argument: Any?, completion: Continuation<*>?, kind: Int) : super(2, completion as Continuation<Any?>?) {
        this.kind = kind
        this.argument = argument
    }

    private fun loadToken(result: Any?): Any? {
        val holder = argument as BillingStateHolder
        val tokenState = holder.personalOfficeTokenState
        val suspended = COROUTINE_SUSPENDED
        var value = result
        val state: MutableLiveData<ContentHolder<String>>
        if (label != 0) {
            if (label != 1) {
                error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            state = owner as MutableLiveData<ContentHolder<String>>
        } else {
            ResultUtils.throwOnFailure(result)
            state = tokenState
        }
        val outcome: Any = try {
            if (label == 1) {
                ResultUtils.throwOnFailure(value)
            } else {
                val accountProvider = holder.accountProvider
                target = null
                // owner keeps the token state across the account lookup, and the label 1 resume
                // reads it back from there.
                owner = tokenState
                label = 1
                value = (suspend { accountProvider.syncState() }).startCoroutineUninterceptedOrReturn(this)
                if (value === suspended) {
                    return suspended
                }
            }
            state.value = ContentHolder(data = (value as PersonalOfficeInfo).token)
            Unit
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ResultUtils.failure(e)
        }
        val error = ResultUtils.exceptionOrNull(outcome)
        if (error != null) {
            // Every non-cancellation failure, including a missing or wrongly typed account
            // response, ends as an error on the token state.
            tokenState.value = ContentHolder(error = error)
        }
        return Unit
    }

    private fun loadPurchases(result: Any?): Any? {
        val holder = argument as BillingStateHolder
        val suspended = COROUTINE_SUSPENDED
        var filtered: ArrayList<Any?>? = null
        var value = result
        val source: BillingStateHolder
        if (label != 0) {
            if (label != 1) {
                error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            source = owner as BillingStateHolder
        } else {
            ResultUtils.throwOnFailure(result)
            source = holder
        }
        val outcome: Any = try {
            if (label == 1) {
                ResultUtils.throwOnFailure(value)
            } else {
                val repository = holder.billingRepository
                target = null
                owner = holder
                label = 1
                value = (suspend { (repository as BillingRepositoryImpl).queryPurchases("subs") }).startCoroutineUninterceptedOrReturn(this)
                if (value === suspended) {
                    return suspended
                }
            }
            // Only PurchasesLoaded yields a list. PurchasesFailed becomes an error, and any other
            // result type becomes success with null.
            val response = value as PurchasesResult
            val resource: ContentHolder<List<Purchase>>
            if (response is PurchasesLoaded) {
                val purchases = response.purchases
                // A null purchase list stays null, so the published success carries null rather
                // than an empty list.
                if (purchases != null) {
                    filtered = ArrayList()
                    for (item in purchases as Iterable<*>) {
                        // 1 is Purchase.PurchaseState.PURCHASED
                        if ((item as Purchase).purchaseState == 1) {
                            filtered.add(item)
                        }
                    }
                }
                resource = ContentHolder(data = filtered as List<Purchase>?)
            } else {
                resource = if (response is PurchasesFailed) ContentHolder(error = response.error) else ContentHolder(data = null)
            }
            // Published through source, which is the same holder restored from owner after a
            // suspension.
            source.googlePlayPurchasesState.value = resource
            Unit
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ResultUtils.failure(e)
        }
        val error = ResultUtils.exceptionOrNull(outcome)
        if (error != null) {
            // Any failure except cancellation, including a bad cast of the response, is published
            // as an error on the same state.
            holder.googlePlayPurchasesState.value = ContentHolder(error = error)
        }
        return Unit
    }

    private fun resumeNested(result: Any?): Any? {
        // Out of the compile (README, PurchaseSyncTask): its types are R8 names of library internals with no public counterpart; the library on the class path runs its own copy.
        // The first-commit body stays below as it was.
        TODO("PurchaseSyncTask kind 20")
        /*
        val suspended = h12.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                etd.h("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            zq7.A(result)
        } else {
            zq7.A(result)
            val source = owner as x6c
            val offset = target as vl9
            val position = (argument as ji9).c
            label = 1
            // The nested x6c gets this task as its completion, so its suspension becomes this
            // task's suspension.
            val nested = x6c(source.m, source.n, this)
            nested.k = offset
            nested.l = position
            if (nested.invokeSuspend(Unit) === suspended) {
                return suspended
            }
        }
        return Unit
        */
    }

    private fun joinThenInvoke(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val scope: CoroutineScope
        if (label != 0) {
            if (label != 1) {
                if (label == 2) {
                    ResultUtils.throwOnFailure(result)
                    return Unit
                }
                error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            scope = owner as CoroutineScope
            ResultUtils.throwOnFailure(result)
        } else {
            ResultUtils.throwOnFailure(result)
            scope = owner as CoroutineScope
            // The block below runs only after awaited.join() completes, with the scope that was kept in
            // owner.
            val awaited = target as Job
            owner = scope
            label = 1
            if ((suspend { awaited.join() }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                return suspended
            }
        }
        val block = argument as Function2<Any?, Any?, Any?>
        // owner is cleared before the second suspension so the scope is not held past this point.
        owner = null
        label = 2
        if (block.invoke(scope, this) === suspended) {
            return suspended
        }
        return Unit
    }

    private fun runWithCallbacks(result: Any?): Any? {
        // Out of the compile (README, PurchaseSyncTask): its types are R8 names of library internals with no public counterpart; the library on the class path runs its own copy.
        // The first-commit body stays below as it was.
        TODO("PurchaseSyncTask kind 22")
        /*
        val scope = target as c4c
        val suspended = h12.COROUTINE_SUSPENDED
        // Labels: 0 = start, 1 = after onStart, 2 = after the action, 3 = after onFinish on
        // success, 4 = after onFinish on failure. The run block yields the failure to report, or
        // null on success.
        val failure: Throwable? = run {
            when (label) {
                0 -> {
                    zq7.A(result)
                    try {
                        val onStart = scope.s
                        if (onStart != null) {
                            label = 1
                            if (onStart.invoke(this) === suspended) {
                                return suspended
                            }
                        }
                    } catch (e: Throwable) {
                        // A failure in onStart skips the action but still goes to onFinish below
                        // before it is rethrown.
                        return@run e
                    }
                }
                1 -> try {
                    zq7.A(result)
                } catch (e: Throwable) {
                    return@run e
                }
                2 -> try {
                    zq7.A(result)
                    return@run null
                } catch (e: Throwable) {
                    return@run e
                }
                3 -> {
                    zq7.A(result)
                    return Unit
                }
                4 -> {
                    val pending = owner as Throwable
                    zq7.A(result)
                    // The original failure wins. onFinish has already run, so it is not called
                    // again.
                    throw pending
                }
                else -> {
                    etd.h("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            try {
                val action = argument as x3c
                label = 2
                if (action.a(scope, this) === suspended) {
                    return suspended
                }
                null
            } catch (e: Throwable) {
                e
            }
        }
        // The finishing callback runs on both success and failure
        val onFinish = scope.t
        if (failure != null) {
            if (onFinish != null) {
                // The failure is kept in owner so the label 4 resume can rethrow it after onFinish
                // completes.
                owner = failure
                label = 4
                if (onFinish.invoke(this) === suspended) {
                    return suspended
                }
            }
            throw failure
        }
        if (onFinish != null) {
            label = 3
            if (onFinish.invoke(this) === suspended) {
                return suspended
            }
        }
        return Unit
        */
    }

    private fun awaitGesture(result: Any?): Any? {
        // Out of the compile (README, PurchaseSyncTask): its types are R8 names of library internals with no public counterpart; the library on the class path runs its own copy.
        // The first-commit body stays below as it was.
        TODO("PurchaseSyncTask kind 23")
        /*
        val suspended = h12.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                etd.h("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            zq7.A(result)
        } else {
            zq7.A(result)
            val state = owner as w6c
            val input = target as ni9
            val handler = argument as pta
            label = 1
            // Both callbacks capture the same state and handler.
            if (ge8.g(input, l6c(state, handler), m6c(state, handler), this) === suspended) {
                return suspended
            }
        }
        return Unit
        */
    }

    private fun publishResult(result: Any?): Any? {
        // Out of the compile (README, PurchaseSyncTask): its types are R8 names of library internals with no public counterpart; the library on the class path runs its own copy.
        // The first-commit body stays below as it was.
        TODO("PurchaseSyncTask kind 24")
        /*
        var holder = argument as gwa
        val suspended = h12.COROUTINE_SUSPENDED
        val mutex: g68
        if (label != 0) {
            if (label != 1) {
                etd.h("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            holder = target as gwa
            mutex = owner as i68
            zq7.A(result)
        } else {
            zq7.A(result)
            val observer = holder.i
            if (observer != null) {
                // The observer is notified before the lock is requested, so it sees the values as
                // they were before this publish.
                observer.d(holder, job.e, holder.h)
            }
            val lock = holder.l
            owner = lock
            target = holder
            label = 1
            // owner and target keep the lock and holder so the label 1 resume can continue under
            // the lock.
            if (lock.f(null, this) === suspended) {
                return suspended
            }
            mutex = lock
        }
        try {
            holder.e = holder.c.value
            val waiter = holder.k
            if (waiter != null) {
                // A pending waiter is resumed with the current value once and then cleared, so a
                // later publish does not resume it again.
                waiter.resumeWith(holder.c.value)
            }
            holder.k = null
        } finally {
            // The lock is released even if resuming the waiter throws.
            mutex.b(null)
        }
        return Unit
        */
    }

    private fun syncObservedTables(result: Any?): Any? {
        // Out of the compile (README, PurchaseSyncTask): Room's InvalidationTracker trigger sync on its internals, with no public counterpart.
        // The first-commit body stays below as it was.
        TODO("PurchaseSyncTask kind 25")
        /*
        val suspended = h12.COROUTINE_SUSPENDED
        val lock: ReentrantLock
        val states: uh8
        when (label) {
            0, 1 -> {
                val connection: vec
                val inTransaction: Any?
                if (label == 0) {
                    zq7.A(result)
                    connection = target as vec
                    target = connection
                    label = 1
                    inTransaction = connection.a(this)
                    if (inTransaction === suspended) {
                        return suspended
                    }
                } else {
                    connection = target as vec
                    zq7.A(result)
                    inTransaction = result
                }
                // If the connection is already in a transaction, nothing is synced and no lock is
                // taken.
                if (inTransaction as Boolean) {
                    return Unit
                }
                val tracker = argument as xhc
                states = tracker.h as uh8
                lock = states.e
                // The outer lock is held from here until the final unlock, including across the
                // suspending transaction below; the label 2 resume path unlocks the same lock it
                // gets back from owner.
                lock.lock()
                val ops: Array<th8?>? = try {
                    states.f = true
                    val innerLock = states.a
                    innerLock.lock()
                    // The inner lock guards b, c and d only while the change list is built; it is
                    // released before any suspension.
                    try {
                        // d marks that the counts changed since the last sync; it is cleared here
                        // so the next call skips the scan unless something changes in between.
                        if (states.d) {
                            states.d = false
                            val count = states.b.size
                            val changes = arrayOfNulls<th8>(count)
                            var changed = false
                            // A table is observed when its count is above zero, and c keeps the
                            // state last applied. Example: b = [2, 0, 1], c = [false, true, true]
                            // gives [ADD, REMOVE, NO_OP] and c becomes [true, false, true].
                            for (index in 0 until count) {
                                val observed = states.b[index] > 0L
                                val current = states.c
                                val op: th8
                                if (observed != current[index]) {
                                    current[index] = observed
                                    op = if (observed) th8.ADD else th8.REMOVE
                                    changed = true
                                } else {
                                    op = th8.NO_OP
                                }
                                changes[index] = op
                            }
                            // Null means nothing changed, so no transaction is opened below.
                            if (changed) changes else null
                        } else {
                            null
                        }
                    } finally {
                        innerLock.unlock()
                    }
                } catch (e: Throwable) {
                    lock.unlock()
                    throw e
                }
                try {
                    if (ops != null && ops.size != 0) {
                        val body = whc(ops, tracker, connection, null)
                        target = states
                        owner = lock
                        label = 2
                        // The changes are applied in an IMMEDIATE transaction. On resume, label 2
                        // restores the lock and state from owner and target.
                        if (connection.c(uec.IMMEDIATE, body, this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    states.f = false
                    lock.unlock()
                    throw e
                }
            }
            2 -> {
                lock = owner as ReentrantLock
                states = target as uh8
                try {
                    zq7.A(result)
                } catch (e: Throwable) {
                    states.f = false
                    lock.unlock()
                    throw e
                }
            }
            else -> {
                etd.h("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            states.f = false
        } catch (e: Throwable) {
            lock.unlock()
            throw e
        }
        lock.unlock()
        return Unit
        */
    }

    private fun collectRequests(result: Any?): Any? {
        // Out of the compile (README, PurchaseSyncTask): its types are R8 names of library internals with no public counterpart; the library on the class path runs its own copy.
        // The first-commit body stays below as it was.
        TODO("PurchaseSyncTask kind 26")
        /*
        val controller = target as okc
        val suspended = h12.COROUTINE_SUSPENDED
        val outcome: Any = if (label != 0) {
            if (label != 1) {
                etd.h("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            try {
                zq7.A(result)
                Unit
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                qfa(e)
            }
        } else {
            zq7.A(result)
            val block = argument as Function1<Any?, Any?>
            try {
                val flow = controller.e.a(a4b(1, block, null))
                val collector = lkc(controller, 1)
                owner = null
                label = 1
                if (flow.c(collector, this) === suspended) {
                    return suspended
                }
                Unit
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                qfa(e)
            }
        }
        val error = rfa.a(outcome)
        // Same failure path as the collection in kind 11, on the okc controller.
        if (error != null) {
            controller.m.a0(error)
            controller.g(null, true)
        }
        return Unit
        */
    }

    private fun awaitValue(result: Any?): Any? {
        // Out of the compile (README, PurchaseSyncTask): its types are R8 names of library internals with no public counterpart; the library on the class path runs its own copy.
        // The first-commit body stays below as it was.
        TODO("PurchaseSyncTask kind 27")
        /*
        val scope: g12
        val failure: Exception
        if (label == 0) {
            zq7.A(result)
            scope = owner as g12
            try {
                val deferred = (target as bf).g.value as fl2
                owner = scope
                label = 1
                return deferred.L(this)
            } catch (e: Exception) {
                failure = e
            }
        } else {
            if (label != 1) {
                etd.h("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            scope = owner as g12
            try {
                zq7.A(result)
                return result
            } catch (e: Exception) {
                failure = e
            }
        }
        // On failure, hnc runs in scope with the tracker and the exception. The job from h62.P
        // becomes this body's result.
        return h62.P(scope, uh7.a, null, hnc(argument as onc, failure, null, 0), 2)
        */
    }

    private fun awaitAndReset(result: Any?): Any? {
        // Out of the compile (README, PurchaseSyncTask): its types are R8 names of library internals with no public counterpart; the library on the class path runs its own copy.
        // The first-commit body stays below as it was.
        TODO("PurchaseSyncTask kind 28")
        /*
        val tracker = argument as onc
        val suspended = h12.COROUTINE_SUSPENDED
        val scope: g12
        var failure: Exception? = null
        if (label != 0) {
            if (label != 1) {
                etd.h("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            scope = owner as g12
            try {
                zq7.A(result)
            } catch (e: Exception) {
                failure = e
            }
        } else {
            zq7.A(result)
            scope = owner as g12
            try {
                val deferred = (target as cnc).a.f.value as fl2
                owner = scope
                label = 1
                if (deferred.L(this) === suspended) {
                    return suspended
                }
            } catch (e: Exception) {
                failure = e
            }
        }
        // Only a failure launches hnc, here with 2 where the other body passes 0. The reset below
        // runs in both cases.
        if (failure != null) {
            h62.P(scope, uh7.a, null, hnc(tracker, failure, null, 2), 2)
        }
        // After every await, successful or not, l is cleared and j is left with at least one
        // entry. Example: an empty j becomes [0].
        tracker.l = null
        val pending = tracker.j
        if (pending.isEmpty()) {
            pending.add(0L)
        }
        return Unit
        */
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val captured = this.argument
        // The coroutine argument lands in owner for most kinds, in target for 5, 16, 18, 19 and
        // 25, and is dropped for the rest. Any unknown kind builds a kind 29 task.
        when (kind) {
            0 -> return PurchaseSyncTask(target, captured, completion, 0)
            1 -> {
                val task = PurchaseSyncTask(target, captured as String?, completion, 1)
                task.owner = value
                return task
            }
            2 -> return PurchaseSyncTask(owner as PushReceiveService?, target as String?, captured as String?, completion, 2)
            3 -> {
                val task = PurchaseSyncTask(target, captured, completion, 3)
                task.owner = value
                return task
            }
            4 -> {
                val task = PurchaseSyncTask(target as Function3<*, *, *, *>?, captured, completion, 4)
                task.owner = value
                return task
            }
            5 -> {
                val task = PurchaseSyncTask(captured as BalanceStateHolder?, completion, 5)
                task.target = value
                return task
            }
            6 -> {
                val task = PurchaseSyncTask(target as androidx.room.RoomDatabase?, captured as Array<String>?, completion, 6)
                task.owner = value
                return task
            }
            7 -> {
                val task = PurchaseSyncTask(target as CompletableDeferred<*>?, captured as Function2<*, *, *>?, completion, 7)
                task.owner = value
                return task
            }
            8 -> {
                val task = PurchaseSyncTask(target, captured, completion, 8)
                task.owner = value
                return task
            }
            9 -> {
                val task = PurchaseSyncTask(target, captured as Function2<*, *, *>?, completion, 9)
                task.owner = value
                return task
            }
            10 -> {
                val task = PurchaseSyncTask(target, captured, completion, 10)
                task.owner = value
                return task
            }
            11 -> {
                val task = PurchaseSyncTask(target, captured as Function1<*, *>?, completion, 11)
                task.owner = value
                return task
            }
            12 -> return PurchaseSyncTask(target, captured as String?, completion, 12)
            13 -> return PurchaseSyncTask(owner, target, captured, completion, 13)
            14 -> return PurchaseSyncTask(owner as androidx.lifecycle.LifecycleOwner?, target, captured as Function1<*, *>?, completion, 14)
            15 -> {
                val task = PurchaseSyncTask(target as CoroutineContext?, captured as kotlinx.coroutines.flow.Flow<*>?, completion, 15)
                task.owner = value
                return task
            }
            16 -> {
                val task = PurchaseSyncTask(captured, completion, 16)
                task.target = value
                return task
            }
            17 -> {
                val task = PurchaseSyncTask(target, captured as ExoPlayer?, completion, 17)
                task.owner = value
                return task
            }
            18 -> {
                val task = PurchaseSyncTask(captured as BillingStateHolder?, completion, 18)
                task.target = value
                return task
            }
            19 -> {
                val task = PurchaseSyncTask(captured as BillingStateHolder?, completion, 19)
                task.target = value
                return task
            }
            20 -> return PurchaseSyncTask(owner, target, captured, completion, 20)
            21 -> {
                val task = PurchaseSyncTask(target as Job?, captured as Function2<*, *, *>?, completion, 21)
                task.owner = value
                return task
            }
            22 -> return PurchaseSyncTask(target, captured, completion, 22)
            23 -> return PurchaseSyncTask(owner, target, captured, completion, 23)
            24 -> return PurchaseSyncTask(captured, completion, 24)
            25 -> {
                val task = PurchaseSyncTask(captured, completion, 25)
                task.target = value
                return task
            }
            26 -> {
                val task = PurchaseSyncTask(target, captured as Function1<*, *>?, completion, 26)
                task.owner = value
                return task
            }
            27 -> {
                val task = PurchaseSyncTask(target, captured, completion, 27)
                task.owner = value
                return task
            }
            28 -> {
                val task = PurchaseSyncTask(target, captured, completion, 28)
                task.owner = value
                return task
            }
            else -> return PurchaseSyncTask(target, captured as String?, completion, 29)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val value: Any? = when (kind) {
            // p1 is cast to the receiver type its kind expects, and a fresh task is created on
            // every invoke, so label always starts at 0.
            6, 25 -> p1
            8 -> p1
            9 -> p1
            15 -> p1 as kotlinx.coroutines.channels.ProducerScope<*>?
            17 -> p1 as Pair<*, *>?
            else -> p1 as CoroutineScope?
        }
        return (create(value, p2 as Continuation<*>) as PurchaseSyncTask).invokeSuspend(Unit)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                // Out of the compile (README, PurchaseSyncTask): its types are R8 names of library internals with no public counterpart; the library on the class path runs its own copy.
                // The first-commit body stays below as it was.
                TODO("PurchaseSyncTask kind 0")
                /*
                val suspended = h12.COROUTINE_SUSPENDED
                val holder: n6a
                val value: Any?
                if (label != 0) {
                    if (label != 1) {
                        etd.h("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    holder = owner as n6a
                    zq7.A(result)
                    value = result
                } else {
                    zq7.A(result)
                    holder = target as n6a
                    val source = argument as yi9
                    owner = holder
                    label = 1
                    value = source.a(this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // Whatever source.a produced, including null, replaces holder.b.
                holder.b = value
                return Unit
                */
            }
            1 -> {
                // Out of the compile (README, PurchaseSyncTask): the push-token repository of another generation (PushTokenRepository, PushTokenRequest, UserSettings.currentUserId) stands nowhere.
                // The first-commit body stays below as it was.
                TODO("PurchaseSyncTask kind 1")
                /*
                val suspended = h12.COROUTINE_SUSPENDED
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        etd.h("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    outcome = try {
                        zq7.A(result)
                        result as Response<*>?
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        qfa(e)
                    }
                } else {
                    zq7.A(result)
                    val repository = target as PushTokenRepository
                    val token = argument as String?
                    outcome = try {
                        val api = repository.apiProvider.get() as PushApi
                        // currentUserId() must be non-null. A null id throws here, inside the try,
                        // before any request is sent.
                        val request = PushTokenRequest(token, (repository.userSettings as UserSettings).currentUserId()!!)
                        owner = null
                        label = 1
                        val response = api.sendToken(request, this)
                        if (response === suspended) {
                            return suspended
                        }
                        response as Response<*>?
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        qfa(e)
                    }
                }
                // The body returns Unit whether the request succeeded or failed, so failures never
                // reach the caller.
                if (outcome !is qfa) {
                    (outcome as Response<*>).code()
                }
                return Unit
                */
            }
            2 -> {
                // Out of the compile (README, PurchaseSyncTask): the push service of another generation (its token repository and account lazies, register/replace/unregisterToken) stands nowhere.
                // The first-commit body stays below as it was.
                TODO("PurchaseSyncTask kind 2")
                /*
                val service = owner as PushReceiveService
                val suspended = h12.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        etd.h("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    zq7.A(result)
                } else {
                    zq7.A(result)
                    val repository = service.pushTokenRepositoryLazy.value as PushTokenRepository
                    val authorized = (service.accountProviderLazy.value as DrmAccountProvider).isAuthorized()
                    val oldToken = target as String?
                    val newToken = argument as String?
                    label = 1
                    // Register, replace or drop the push token depending on the login state
                    val outcome: Any? = if (authorized && (oldToken == null || oldToken.length == 0)) {
                        repository.registerToken(newToken, this)
                    } else if (authorized) {
                        // oldToken cannot be null here, because a null or empty old token with
                        // authorized true takes the first branch.
                        if (oldToken!! != newToken) {
                            repository.replaceToken(oldToken, newToken, this)
                        } else {
                            if (oldToken != null && oldToken.length != 0) repository.unregisterToken(oldToken, this) else Unit
                        }
                    } else {
                        if (oldToken != null && oldToken.length != 0) repository.unregisterToken(oldToken, this) else Unit
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return Unit
                */
            }
            3 -> {
                // Out of the compile (README, PurchaseSyncTask): its types are R8 names of library internals with no public counterpart; the library on the class path runs its own copy.
                // The first-commit body stays below as it was.
                TODO("PurchaseSyncTask kind 3")
                /*
                val key = argument as b76
                val loader = target as a4a
                val scope = owner as g12?
                val value: Any?
                if (label != 0) {
                    if (label == 1) {
                        zq7.A(result)
                        value = result
                    } else {
                        etd.h("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    zq7.A(result)
                    val deferred = ure.C(key, h62.q(scope, loader.a.c.value as CoroutineContext, y3a(loader, key, null, 1), 2)).c()
                    owner = null
                    label = 1
                    // The await result, including the suspension marker, is returned as is.
                    value = deferred.L(this)
                }
                return value
                */
            }
            4 -> {
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                        return Unit
                    }
                    error("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultUtils.throwOnFailure(result)
                val scope = owner as CoroutineScope?
                val block = target as Function3<Any?, Any?, Any?, Any?>
                val input = argument
                label = 1
                // The block's return value is ignored and this body always reports suspension, so
                // it only finishes when the block resumes it at label 1.
                block.invoke(scope, input, this)
                return suspended
            }
            5 -> {
                var viewModel = argument as BalanceStateHolder
                val state = viewModel.scope as kotlinx.coroutines.flow.MutableStateFlow<Resource<BalanceState>>
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    viewModel = owner as BalanceStateHolder
                } else {
                    ResultUtils.throwOnFailure(result)
                }
                val outcome: Any = try {
                    // The config check runs only on the first pass. On the label 1 resume it
                    // already passed before the wallet load suspended.
                    if (label == 0) {
                        val config = viewModel.bankInfo
                        // Both remote config bounds must yield a non-null value, otherwise the
                        // balance state becomes an error carrying
                        // BalanceValidatorNotEnabledException.
                        if (config.settings.get("ott.payment.bank.minamount")?.toFloatOrNull() == null
                            || config.settings.get("ott.payment.bank.maxamount")?.toFloatOrNull() == null
                        ) {
                            throw BalanceValidatorNotEnabledException()
                        }
                    }
                    // A failed wallet load still yields a state, just without a wallet
                    val loaded: Any? = try {
                        if (label != 0) {
                            ResultUtils.throwOnFailure(result)
                            result as Wallet?
                        } else {
                            val walletService = viewModel.repository
                            target = null
                            owner = viewModel
                            label = 1
                            val value = (suspend { walletService.loadWallet() }).startCoroutineUninterceptedOrReturn(this)
                            if (value === suspended) {
                                return suspended
                            }
                            value as Wallet?
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        ResultUtils.failure(e)
                    }
                    // A wallet load failure becomes a null wallet, so the balance state is still
                    // published as success. Only cancellation escapes.
                    val wallet = (if (ResultUtils.exceptionOrNull(loaded) != null) null else loaded) as Wallet?
                    BalanceState(viewModel.getBankDescription(), wallet, "", false, null, AmountRangeRule)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    ResultUtils.failure(e)
                }
                if (ResultUtils.exceptionOrNull(outcome) == null) {
                    state.value = Resource.success(outcome as BalanceState)
                }
                val error = ResultUtils.exceptionOrNull(outcome)
                if (error != null) {
                    state.value = Resource.error(error)
                }
                return Unit
            }
            6 -> {
                // Out of the compile (README, PurchaseSyncTask): Room's table clearing on its InvalidationTracker internals, with no public counterpart.
                // The first-commit body stays below as it was.
                TODO("PurchaseSyncTask kind 6")
                /*
                val database = target as oia
                val suspended = h12.COROUTINE_SUSPENDED
                val connection: vec
                var phase: Int
                var inTransaction: Any? = null
                when (label) {
                    0 -> {
                        zq7.A(result)
                        connection = owner as vec
                        owner = connection
                        label = 1
                        val value = connection.a(this)
                        if (value === suspended) {
                            return suspended
                        }
                        inTransaction = value
                        phase = 1
                    }
                    1 -> {
                        connection = owner as vec
                        zq7.A(result)
                        inTransaction = result
                        phase = 1
                    }
                    2 -> {
                        connection = owner as vec
                        zq7.A(result)
                        phase = 2
                    }
                    3 -> {
                        connection = owner as vec
                        zq7.A(result)
                        phase = 3
                    }
                    4 -> {
                        connection = owner as vec
                        zq7.A(result)
                        inTransaction = result
                        phase = 4
                    }
                    5 -> {
                        connection = owner as vec
                        zq7.A(result)
                        phase = 5
                    }
                    6 -> {
                        zq7.A(result)
                        val tracker = database.h()
                        tracker.b.e(tracker.e, tracker.f)
                        return Unit
                    }
                    else -> {
                        etd.h("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Phases follow the labels: 1 = transaction state known, 2 = tracker step done, 3
                // = table body done, 4 = transaction state checked again, 5 = checkpoint done, 6 =
                // VACUUM done.
                if (phase == 1) {
                    // The tracker step runs only when the connection is not already inside a
                    // transaction.
                    if (!(inTransaction as Boolean)) {
                        val tracker = database.h()
                        owner = connection
                        label = 2
                        if (tracker.a(this) === suspended) {
                            return suspended
                        }
                    }
                    phase = 2
                }
                if (phase == 2) {
                    // The table name array is passed to the body, which runs in an IMMEDIATE
                    // transaction.
                    val body = nia(argument as Array<String>, null)
                    owner = connection
                    label = 3
                    if (connection.c(uec.IMMEDIATE, body, this) === suspended) {
                        return suspended
                    }
                    phase = 3
                }
                if (phase == 3) {
                    owner = connection
                    label = 4
                    val value = connection.a(this)
                    if (value === suspended) {
                        return suspended
                    }
                    inTransaction = value
                    phase = 4
                }
                if (phase == 4) {
                    // VACUUM cannot run inside a transaction
                    if (inTransaction as Boolean) {
                        // This early return also skips the tracker call at the end.
                        return Unit
                    }
                    owner = connection
                    label = 5
                    // A FULL checkpoint writes the WAL contents back into the main database file
                    // before VACUUM rebuilds it.
                    if (ot1.z(connection, "PRAGMA wal_checkpoint(FULL)", this) === suspended) {
                        return suspended
                    }
                }
                owner = null
                label = 6
                if (ot1.z(connection, "VACUUM", this) === suspended) {
                    return suspended
                }
                // Runs only after VACUUM has completed, on both the direct path and the label 6
                // resume path.
                val tracker = database.h()
                tracker.b.e(tracker.e, tracker.f)
                return Unit
                */
            }
            7 -> {
                val suspended = COROUTINE_SUSPENDED
                val completion: CompletableDeferred<Any?>
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    completion = owner as CompletableDeferred<Any?>
                    outcome = try {
                        ResultUtils.throwOnFailure(result)
                        result
                    } catch (e: Throwable) {
                        ResultUtils.failure(e)
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val scope = owner as CoroutineScope?
                    val deferred = target as CompletableDeferred<Any?>
                    val block = argument as Function2<Any?, Any?, Any?>
                    completion = deferred
                    // Unlike most bodies here, this catch does not rethrow CancellationException,
                    // so a cancelled block also completes the deferred with that exception.
                    outcome = try {
                        owner = deferred
                        label = 1
                        val value = block.invoke(scope, this)
                        if (value === suspended) {
                            return suspended
                        }
                        value
                    } catch (e: Throwable) {
                        ResultUtils.failure(e)
                    }
                }
                val error = ResultUtils.exceptionOrNull(outcome)
                val deferred = completion as CompletableDeferred<Any?>
                if (error == null) {
                    // The deferred is completed exactly once: with the value on success, otherwise
                    // with the error.
                    deferred.complete(outcome)
                } else {
                    deferred.completeExceptionally(error)
                }
                return Unit
            }
            8 -> {
                // Out of the compile (README, PurchaseSyncTask): its types are R8 names of library internals with no public counterpart; the library on the class path runs its own copy.
                // The first-commit body stays below as it was.
                TODO("PurchaseSyncTask kind 8")
                /*
                val suspended = h12.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        etd.h("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    zq7.A(result)
                } else {
                    zq7.A(result)
                    val scope = owner as gta?
                    val block = target as z94
                    val state = argument as ita?
                    val receiver = ov8(14, scope, state)
                    label = 1
                    if (block.invoke(receiver, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
                */
            }
            9 -> {
                // Out of the compile (README, PurchaseSyncTask): its types are R8 names of library internals with no public counterpart; the library on the class path runs its own copy.
                // The first-commit body stays below as it was.
                TODO("PurchaseSyncTask kind 9")
                /*
                val suspended = h12.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        etd.h("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    zq7.A(result)
                } else {
                    zq7.A(result)
                    val scope = owner as nsa?
                    val state = target as ita
                    // k is set before the block runs, so the block sees the new scope.
                    state.k = scope
                    val block = argument as Function2<Any?, Any?, Any?>
                    val receiver = state.l
                    label = 1
                    if (block.invoke(receiver, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
                */
            }
            10 -> {
                // Out of the compile (README, PurchaseSyncTask): its types are R8 names of library internals with no public counterpart; the library on the class path runs its own copy.
                // The first-commit body stays below as it was.
                TODO("PurchaseSyncTask kind 10")
                /*
                val suspended = h12.COROUTINE_SUSPENDED
                val outcome: Any?
                if (label == 0) {
                    zq7.A(result)
                    val item = target as uj4
                    val handler = argument as ava
                    outcome = try {
                        // Dispatch is on the enum ordinal. 2, 5, 6 and 8 suspend with labels 1 to
                        // 4, 7 runs without suspending, and any other ordinal gives null.
                        when (item.type.ordinal) {
                            2 -> {
                                val actions = handler.b
                                owner = null
                                label = 1
                                val value = actions.f(actions.g, null, null, this)
                                if (value === suspended) {
                                    return suspended
                                }
                                value as vj4?
                            }
                            5 -> {
                                val actions = handler.b
                                owner = null
                                label = 2
                                val value = actions.a(actions.g, null, null, this)
                                if (value === suspended) {
                                    return suspended
                                }
                                value as vj4?
                            }
                            6 -> {
                                val actions = handler.b
                                owner = null
                                label = 3
                                val value = actions.d(actions.g, null, null, this)
                                if (value === suspended) {
                                    return suspended
                                }
                                value as vj4?
                            }
                            7 -> {
                                val actions = handler.b
                                actions.b(actions.g, null, null)
                            }
                            8 -> {
                                val actions = handler.b
                                owner = null
                                label = 4
                                val value = actions.e(actions.g, null, null, this)
                                if (value === suspended) {
                                    return suspended
                                }
                                value as vj4?
                            }
                            else -> null
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        qfa(e)
                    }
                } else {
                    if (label !in 1..4) {
                        etd.h("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    outcome = try {
                        zq7.A(result)
                        result as vj4?
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        qfa(e)
                    }
                }
                // A failure becomes null rather than being thrown.
                return if (outcome !is qfa) outcome else null
                */
            }
            11 -> {
                // Out of the compile (README, PurchaseSyncTask): its types are R8 names of library internals with no public counterpart; the library on the class path runs its own copy.
                // The first-commit body stays below as it was.
                TODO("PurchaseSyncTask kind 11")
                /*
                val controller = target as b4b
                val suspended = h12.COROUTINE_SUSPENDED
                val outcome: Any = if (label != 0) {
                    if (label != 1) {
                        etd.h("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        zq7.A(result)
                        Unit
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        qfa(e)
                    }
                } else {
                    zq7.A(result)
                    val block = argument as Function1<Any?, Any?>
                    try {
                        val flow = controller.d.a(a4b(0, block, null))
                        val collector = z3b(controller, 1)
                        owner = null
                        label = 1
                        if (flow.c(collector, this) === suspended) {
                            return suspended
                        }
                        Unit
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        qfa(e)
                    }
                }
                val error = rfa.a(outcome)
                // A failed collection is reported to the controller and then f is called with
                // true. Cancellation is rethrown before this point.
                if (error != null) {
                    controller.i.a0(error)
                    controller.f(null, true)
                }
                return Unit
                */
            }
            12 -> {
                // Out of the compile (README, PurchaseSyncTask): CatalogViewModel (a catalogue's purchasable items against the owned purchases) stands nowhere.
                // The first-commit body stays below as it was.
                TODO("PurchaseSyncTask kind 12")
                /*
                val viewModel = target as CatalogViewModel
                val suspended = h12.COROUTINE_SUSPENDED
                val candidates: ArrayList<Any?>
                val loaded: Any?
                if (label != 0) {
                    if (label != 1) {
                        etd.h("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // The candidate list lives in owner while the purchases load suspends.
                    candidates = owner as ArrayList<Any?>
                    zq7.A(result)
                    loaded = result
                } else {
                    zq7.A(result)
                    candidates = ArrayList()
                    val store = viewModel.purchasesStore
                    owner = candidates
                    label = 1
                    loaded = store.getPurchases(null, this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                val purchases = loaded as List<*>
                val item = viewModel.currentItem()
                if (item != null) {
                    val priceInfo = item.priceInfo
                    val options = (if (priceInfo != null) priceInfo.options else null) as Collection<*>?
                    if (options != null && !options.isEmpty()) {
                        candidates.add(item)
                    }
                    val children = item.children
                    if (children != null) {
                        // Children are added after the parent in ItemComparator(21) order, again
                        // only those with price options.
                        val sorted = (children as Iterable<CatalogChild>).sortedWith(ItemComparator(21))
                        for (child in sorted) {
                            val childPriceInfo = child.priceInfo
                            val childOptions = (if (childPriceInfo != null) childPriceInfo.options else null) as Collection<*>?
                            if (childOptions != null && !childOptions.isEmpty()) {
                                candidates.add(child)
                            }
                        }
                    }
                }
                val state = viewModel.purchasableState
                val title = argument as String?
                // Keep only the candidates that are not owned yet
                val available = ArrayList<Any?>()
                for (candidate in candidates) {
                    val purchasable = candidate as Purchasable
                    var match: Any? = null
                    for (owned in purchases) {
                        val ownedPurchase = owned as OwnedPurchase
                        val productIds = purchasable.productIds()
                        // A candidate without product ids never matches, so it always stays
                        // available.
                        if (productIds != null && AppUtils.containedIn(ownedPurchase.productId, productIds)) {
                            match = owned
                            break
                        }
                    }
                    if (match == null) {
                        available.add(candidate)
                    }
                }
                state.j(PurchasableItems(title, available))
                return Unit
                */
            }
            13 -> {
                // Out of the compile (README, PurchaseSyncTask): CatalogViewModel (a catalogue's purchase) stands nowhere.
                // The first-commit body stays below as it was.
                TODO("PurchaseSyncTask kind 13")
                /*
                val viewModel = owner as CatalogViewModel
                val suspended = h12.COROUTINE_SUSPENDED
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        etd.h("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    zq7.A(result)
                    outcome = result
                } else {
                    zq7.A(result)
                    // Loading is published before the purchase starts, and success replaces it
                    // afterwards. An exception propagates without an error state.
                    viewModel.purchaseState.m(null, AppUtils.loading())
                    val option = target as PurchaseOption?
                    val child = argument as CatalogChild?
                    label = 1
                    outcome = viewModel.purchase(option, child, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                val purchaseOutcome = outcome as PurchaseOutcome?
                Objects.toString(purchaseOutcome)
                viewModel.purchaseState.m(null, AppUtils.success(purchaseOutcome))
                return Unit
                */
            }
            14 -> {
                // Out of the compile (README, PurchaseSyncTask): its block n0a, an R8 lambda of a bag the tree does not have, stands nowhere.
                // The first-commit body stays below as it was.
                TODO("PurchaseSyncTask kind 14")
                /*
                val suspended = h12.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        etd.h("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    zq7.A(result)
                } else {
                    zq7.A(result)
                    val lifecycleOwner = owner as i77
                    val block = n0a(target as r71?, argument as Function1<Any?, Any?>?, null, 13)
                    label = 1
                    // The block is passed with z67.STARTED to ed6.u and resumes at label 1.
                    if (ed6.u(lifecycleOwner, z67.STARTED, block, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
                */
            }
            15 -> {
                // Out of the compile (README, PurchaseSyncTask): its types are R8 names of library internals with no public counterpart; the library on the class path runs its own copy.
                // The first-commit body stays below as it was.
                TODO("PurchaseSyncTask kind 15")
                /*
                val flow = argument as u85
                val context = target as CoroutineContext?
                val suspended = h12.COROUTINE_SUSPENDED
                if (label == 0) {
                    zq7.A(result)
                    val producer = owner as mn9?
                    if (context == EmptyCoroutineContext) {
                        val collector = y85(producer, 2)
                        label = 1
                        if (flow.c(collector, this) === suspended) {
                            return suspended
                        }
                    } else {
                        val block = z85(flow, producer, null, 1)
                        label = 2
                        if (h62.h0(context, block, this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    if (label != 1 && label != 2) {
                        etd.h("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    zq7.A(result)
                }
                return Unit
                */
            }
            16 -> {
                // Out of the compile (README, PurchaseSyncTask): TrialActivationViewModel (trial activation, its repository and results) stands nowhere.
                // The first-commit body stays below as it was.
                TODO("PurchaseSyncTask kind 16")
                /*
                val viewModel = argument as TrialActivationViewModel
                val app = viewModel.app
                val accountProvider = viewModel.accountProvider
                val repository = viewModel.trialRepository
                val state = viewModel.state
                val scope = target as g12?
                val suspended = h12.COROUTINE_SUSPENDED
                // Only labels 0, 1 and 2 are valid for this body.
                if (label != 0 && label != 1 && label != 2) {
                    etd.h("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val trialResult: TrialResult
                if (label == 2) {
                    trialResult = owner as TrialActivated
                    zq7.A(result)
                } else {
                    val value: Any?
                    if (label == 1) {
                        zq7.A(result)
                        value = result
                    } else {
                        zq7.A(result)
                        state.m(null, TrialLoading)
                        target = scope
                        label = 1
                        value = repository.activateTrial(this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    trialResult = value as TrialResult
                    // TrialRejected launches a follow-up task in scope, which must then be
                    // non-null. Any other non-activated result goes straight to TrialFinished.
                    if (trialResult !is TrialActivated) {
                        if (trialResult is TrialRejected) {
                            h62.P(scope!!, null, null, ViewModelTask(viewModel, null, 17), 3)
                        }
                    } else {
                        // The trial start event is logged only for a signed-out user who still has
                        // the trial available.
                        if (!accountProvider.isAuthorized() && (repository.userSettings as UserSettings).trialAvailable) {
                            val appsFlyer = viewModel.appsFlyer
                            val userId = DrmAccountProvider.getUserId()
                            appsFlyer.logEvent(app, "af_start_trial", mapOf(Pair("af_customer_user_id", userId)))
                        }
                        val activated = app.trialActivatedState
                        // The activated flag is set and both app tasks are launched before the
                        // subscription refresh, so they do not wait for it.
                        activated.m(null, true)
                        val appScope = app.appScope
                        h62.P(appScope, zg2.c, null, AppTask(app, null, 3), 2)
                        h62.P(appScope, null, null, AppTask(app, null, 4), 3)
                        val refresher = viewModel.subscriptionsRefresher
                        target = null
                        // owner keeps the activation result so TrialFinished can be published
                        // after the refresh resumes at label 2.
                        owner = trialResult
                        label = 2
                        if (refresher.refresh(this) === suspended) {
                            return suspended
                        }
                    }
                }
                state.m(null, TrialFinished(trialResult))
                return Unit
                */
            }
            17 -> {
                // Out of the compile (README, PurchaseSyncTask): TimestampUpdater (a player's periodic timestamp update) stands nowhere.
                // The first-commit body stays below as it was.
                TODO("PurchaseSyncTask kind 17")
                /*
                val pair = owner as Pair<*, *>?
                val suspended = h12.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        etd.h("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    zq7.A(result)
                } else {
                    zq7.A(result)
                    val window = pair!!.first as dbc
                    val live = pair.second as Boolean
                    val updater = target as TimestampUpdater
                    val player = argument as ExoPlayer
                    owner = null
                    label = 1
                    val tag = TimestampUpdater.TAG
                    player.toString()
                    Objects.toString(window)
                    val outcome: Any?
                    if (window.j) {
                        updater.setUpdateJob(null)
                        AppLog.warn(tag, "updateTimestampPeriodically: window is placeholder, stop updating", null)
                        outcome = Unit
                    } else {
                        val startTime = window.e
                        if (startTime == C.TIME_UNSET) {
                            updater.setUpdateJob(null)
                            AppLog.warn(tag, "updateTimestampPeriodically: window start time is unknown, stop updating", null)
                            outcome = Unit
                        } else {
                            val instant = Instant.ofEpochMilli(startTime)
                            Duration.between(instant, Instant.now()).seconds
                            Objects.toString(instant)
                            player.duration
                            tyc.j0(window.k)
                            // Live windows and on-demand windows use separate update paths.
                            outcome = if (live) updater.updateLive(player, window, this) else updater.updateOnDemand(player, window, this)
                        }
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return Unit
                */
            }
            18 -> return loadToken(result)
            19 -> return loadPurchases(result)
            20 -> return resumeNested(result)
            21 -> return joinThenInvoke(result)
            22 -> return runWithCallbacks(result)
            23 -> return awaitGesture(result)
            24 -> return publishResult(result)
            25 -> return syncObservedTables(result)
            26 -> return collectRequests(result)
            27 -> return awaitValue(result)
            28 -> return awaitAndReset(result)
            else -> {
                // Out of the compile (README, PurchaseSyncTask): WalletService (its wallet API, id fetch and cache) stands nowhere; the build loads the account's contacts for kind 5 through AuthRepository.
                // The first-commit body stays below as it was.
                TODO("PurchaseSyncTask kind 29")
                /*
                val walletService = target as WalletService
                val suspended = h12.COROUTINE_SUSPENDED
                val api: WalletApi
                val walletId: String?
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            zq7.A(result)
                            // The cache is updated with whatever came back, including null, before
                            // the wallet is returned.
                            walletService.walletCache.update(result as Wallet?)
                            return result
                        }
                        etd.h("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    api = owner as WalletApi
                    zq7.A(result)
                    walletId = result as String?
                } else {
                    zq7.A(result)
                    api = walletService.walletApi
                    var id = argument as String?
                    if (id == null) {
                        owner = api
                        label = 1
                        val value = walletService.fetchWalletId(this)
                        if (value === suspended) {
                            return suspended
                        }
                        id = value as String?
                    }
                    walletId = id
                }
                owner = null
                label = 2
                val wallet = api.getWallet(walletId, this)
                if (wallet === suspended) {
                    return suspended
                }
                walletService.walletCache.update(wallet as Wallet?)
                return wallet
                */
            }
        }
    }
}
