package valvovia

/**
 * Provides a fraction in the range [0,1] from two sources.
 *
 * @param primary primary source of the current fraction.
 * @param fallback fallback source of the current fraction.
 */
class FractionSource(
  val primary: NumberSource,
  val fallback: NumberSource,
) {
  /**
   * Returns current fraction in the range [0,1]. Prefers [primary]'s value over [fallback]'s value.
   * Values outside the range are ignored; returns 1.0 when neither source has a valid value.
   */
  fun getFraction(): Double {
    // A NaN or out-of-range value fails the range check and falls through to the next source; the
    // return inside let leaves getFraction directly.
    primary
      .current()
      ?.toDouble()
      ?.takeIf { fraction -> fraction in 0.0..1.0 }
      ?.let { return it }

    fallback
      .current()
      ?.toDouble()
      ?.takeIf { fraction -> fraction in 0.0..1.0 }
      ?.let { return it }

    return 1.0
  }

  /**
   * Awaits [primary], then [fallback].
   */
  suspend fun awaitFraction() {
    // Sequential: fallback is awaited only after primary has completed.
    primary.await()
    fallback.await()
  }
}
