/*
 * Wraps a nullable zero-argument action as a one-argument function whose behavior is picked by the
 * id fixed at construction. Depending on the id, the argument is ignored, receives the action's
 * result, or is checked against a marker.
 */
package valvovia

/** Runs [action] in the way selected by [id]. */
class ActionFunction(
    private val id: Int,
    private val action: (() -> Any?)?,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (id) {
            // Id 0 converts the action's numeric result to Float and stores it in the argument,
            // which must be a FloatTarget.
            0 -> {
                (p1 as FloatTarget).setValue((action!!() as Number).toFloat())
                Unit
            }

            1 -> {
                action!!()
                Unit
            }

            // Only id 2 tolerates a null action. The other branches use !!, which throws
            // NullPointerException when action is null.
            2 -> {
                action?.invoke()
                Unit
            }

            3 -> {
                action!!()
                Unit
            }

            4 -> {
                action!!()
                Unit
            }

            5 -> {
                val receiver = p1 as PropertyReceiver
                val value = action!!()
                // NaN is reported as zero
                val current = (if (!(value as Number).toFloat().isNaN()) value else null) as Float?
                val progress = current ?: 0.0f
                // The result is paired with ValueRange(1.0f); for example, 0.5f becomes
                // ProgressInfo(0.5f, that range) on the receiver.
                val range = ValueRange(1.0f)
                ReceiverProperties.setProgressInfo(receiver, ProgressInfo(progress, range))
                Unit
            }

            // Id 6 does exactly what id 5 does.
            6 -> {
                val receiver = p1 as PropertyReceiver
                val value = action!!()
                // NaN is reported as zero
                val current = (if (!(value as Number).toFloat().isNaN()) value else null) as Float?
                val progress = current ?: 0.0f
                val range = ValueRange(1.0f)
                ReceiverProperties.setProgressInfo(receiver, ProgressInfo(progress, range))
                Unit
            }

            // Ids 7 and 8 return the action's own result instead of Unit.
            7 -> action!!()

            8 -> action!!()

            9 -> {
                action!!()
                Unit
            }

            else -> {
                // Unknown ids run the action only for ActionMarker.FutureCommon. Otherwise
                // NoWhenBranchMatchedException is thrown.
                if (p1 == ActionMarker.FutureCommon) {
                    action!!()
                    Unit
                } else {
                    throw NoWhenBranchMatchedException()
                    null
                }
            }
        }
    }
}
