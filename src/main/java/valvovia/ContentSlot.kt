package valvovia

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * A composable lambda as the Compose compiler keeps it (`composableLambdaInstance(key, tracked,
 * block)`), for the screens that hand their content to a ComposeView as a
 * `Function2<Composer, Int, Unit>`.
 */
class ContentSlot(block: Function2<Composer, Int, Unit>, key: Int, tracked: Boolean) : Function2<Composer, Int, Unit> {
    private val lambda = composableLambdaInstance(key, tracked, block)

    override fun invoke(composer: Composer, changed: Int) {
        lambda.invoke(composer, changed)
    }
}
