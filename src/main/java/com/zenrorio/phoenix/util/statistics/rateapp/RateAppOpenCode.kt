/*
 * Pairs each rate-app opening case with its integer code, 1 or 2.
 */
package com.zenrorio.phoenix.util.statistics.rateapp

enum class RateAppOpenCode(val code: Int) {
    Profile(1), Auto(2)
}
