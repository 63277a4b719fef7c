/*
 * Casts the untyped input to the type each discriminant expects, takes a flow from it and hands
 * that flow to the collector's runSuspend. When the input or its flow is null, a fallback flow is
 * used instead. That fallback is a ConstantFlow of a default, an EmptyFlowSource, or, for any
 * unmatched discriminant, a progress flow built from unset times.
 */
package valvovia

import androidx.media3.exoplayer.ExoPlayer

/** Suspend bodies that emit every value of a flow derived from the input, selected by [discriminant]. */
class PlaybackSuspendLambda(private val discriminant: Int) {
  suspend fun invoke(
    flowCollector: FlowCollector2<Any?>,
    input: Any?,
  ): Unit =
    when (discriminant) {
      0 -> {
        // The cast is to a nullable type, so a null input passes and falls to the fallback, while
        // an input of any other type throws.
        val input: PlayerAction? = input as PlayerAction?
        val flow = input?.adBreakActive
        // Only when both the action and its flow exist is the flow wrapped in MappedFlow case 0
        // together with the action; otherwise a constant null is emitted.
        val outputFlow = if (input != null && flow != null) MappedFlow(0, flow, input) else ConstantFlow(null, 8)
        flowCollector.runSuspend(outputFlow)
      }
      1 -> {
        val input: PlaybackSession? = input as PlaybackSession?
        val flow = input?.videoSizeProvider()
        val outputFlow =
          if (input != null && flow != null) MappedFlow(1, flow, input) else ConstantFlow(PlaybackDefaults.INITIAL, 8)
        flowCollector.runSuspend(outputFlow)
      }
      2 -> {
        val input: TvisController? = input as TvisController?
        flowCollector.runSuspend(input?.stateFlow ?: ConstantFlow(false, 8))
      }
      3 -> {
        val input: PlaybackSession? = input as PlaybackSession?
        val flow = input?.videoSize ?: ConstantFlow(null, 8)
        flowCollector.runSuspend(flow)
      }
      4 -> {
        val input: PlaybackSession? = input as PlaybackSession?
        flowCollector.runSuspend(input?.adBreakState ?: ConstantFlow(null, 8))
      }
      5 -> {
        val input: PlayerAction? = input as PlayerAction?
        flowCollector.runSuspend(input?.requestedAdState ?: EmptyFlowSource.INSTANCE)
      }
      6 -> {
        val input: ExoPlayer? = input as ExoPlayer?

        flowCollector.runSuspend(
          if (input != null) FlowFactory.fromProducer(PlayerEventProducer(input, null, 0)) else EmptyFlowSource.INSTANCE
        )
      }
      7 -> {
        val input: ExoPlayer? = input as ExoPlayer?

        flowCollector.runSuspend(
          if (input != null) {
            // Player events go through MappedFlow case 9 together with the player; with no player
            // the flow is a constant false.
            MappedFlow(9, FlowFactory.fromProducer(PlayerEventProducer(input, null, 1)), input)
          } else {
            ConstantFlow(false, 8)
          }
        )
      }
      else -> {
        val unset = TimeValues.UNSET
        flowCollector.runSuspend(PlaybackProgressFlows.progressFlow(unset, 0L, 0L, unset, 22))
      }
    }
}
