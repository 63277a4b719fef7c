/*
 * A no-argument suspend block that does one of two jobs, chosen by variant. Variant 0 drives a
 * mid-roll ad: it prepares ads, sends a countdown event if time remains before the mid-roll ends,
 * and, if an ad was loaded and time still remains, releases the ads controller and plays filler.
 * Any other variant runs a keyed task through TaskRunner and returns its outcome. label records
 * progress: 1 after prepareAds or runner.run, and 2 after playFiller.
 */
package valvovia

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.Unit
import kotlin.time.DurationUnit
import kotlin.coroutines.Continuation

/**
 * first, second and third hold MidrollController, ImaAdsController and MidRoll for variant 0, or
 * TaskRunner, TaskKey and the task block otherwise.
 */
class RetryLoop(

    val first: Any?,
    val second: Any?,
    val third: Any?,
    completion: Continuation<Any?>?,
    val variant: Int,
) : BaseSuspendLambda(1, completion), Function1<Continuation<Any?>, Any?> {

    var label: Int = 0

    override fun create(completion: Continuation<*>): Continuation<Unit> =
        RetryLoop(first, second, third, completion as Continuation<Any?>, variant)

    override fun invoke(completion: Continuation<Any?>): Any? =
        (create(completion) as RetryLoop).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        var o: Any? = result
        when (variant) {
            0 -> {
                val midRoll = third as MidRoll
                val adsController = second as ImaAdsController
                val controller = first as MidrollController
                val h = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        // Label 2 is a resume after playFiller, so all that is left is to return
                        // Unit.
                        if (label == 2) {
                            ResultUtils.throwOnFailure(o)
                            return Unit
                        }
                        DispatchAdapter.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(o)
                } else {
                    ResultUtils.throwOnFailure(o)
                    label = 1
                    if (controller.prepareAds(adsController, this) == h) return h
                }
                // The countdown is sent only when at least one whole second remains:
                // Duration2.toLong truncates to seconds, so 900 ms gives 0 and no event.
                val n: Long = controller.millisUntil(midRoll.getEndTime())
                if (Duration2.toLong(n, DurationUnit.SECONDS) > 0L) {
                    controller.adEventSink.send(MidrollCountdownEvent(n))
                }
                val adTag = controller.adTag as String?
                val adLoaded = adsController.adLoaded
                if (adTag != null) {
                    val logger = LogHolder.logger
                }
                if (adLoaded) {
                    // The remaining time is read again after the event is sent, and filler plays
                    // only while the mid-roll end is still in the future.
                    val n2: Long = controller.millisUntil(midRoll.getEndTime())
                    if (Duration2.compare(n2, 0L) > 0) {
                        adsController.release()
                        label = 2
                        if (controller.playFiller(this) == h) return h
                    }
                }
                return Unit
            }
            else -> {
                val h = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(o)
                    } else {
                        DispatchAdapter.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        o = null
                    }
                    // On resume, the runner's outcome arrives as result and is returned directly.
                    return o
                }
                ResultUtils.throwOnFailure(o)
                val runner = first as TaskRunner
                val key = second as TaskKey
                val block = third as Function2<Any?, Any?, Any?>
                label = 1
                val outcome = runner.run(key, block, this)
                return if (outcome == h) h else outcome
            }
        }
    }
}
