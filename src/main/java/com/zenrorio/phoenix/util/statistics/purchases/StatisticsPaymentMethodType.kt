/*
 * Maps each payment method to an integer code from 1 to 3, held in value.
 */
package com.zenrorio.phoenix.util.statistics.purchases

enum class StatisticsPaymentMethodType(val value: Int) {
    BankCard(1), Sbp(2), PersonalAccount(3)
}
