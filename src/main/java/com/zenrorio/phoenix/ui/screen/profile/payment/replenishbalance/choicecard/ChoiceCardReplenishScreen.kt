/*
 * Renders the card choice for topping up the balance from two flows:
 * ChoiceCardReplenishViewModel's UI state and CardsViewModel's bound cards. In ContentUiState it
 * shows a heading with the title, then the cards and the new-card entry once loading has ended.
 * ErrorUiState shows the resolved error, and any other state draws nothing.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance.choicecard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zenrorio.tricoloronline.mobile.R
import valvovia.CardsViewModel
import valvovia.ContentUiState
import valvovia.ErrorUiState
import valvovia.ChoiceCardReplenishViewModel
import valvovia.resolve

/** The card choice: the amount to pay, then each bound card (a tap pays by it), then a new card ([onNewCard]). */
@Composable
fun ChoiceCardReplenishScreen(viewModel: ChoiceCardReplenishViewModel, cardsViewModel: CardsViewModel, onNewCard: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    // cards may be null; orEmpty below treats null as no cards.
    val cards by cardsViewModel.cards.collectAsState()
    val context = LocalContext.current
    Column(Modifier.padding(16.dp)) {
        when (val current = state) {
            is ContentUiState -> {
                BasicText(context.getString(R.string.replenish_choose_card, current.title))
                // While isLoading is true only the heading shows, so neither a card nor the
                // new-card entry can be tapped. A null brand or number becomes an empty string.
                if (!current.isLoading) cards.orEmpty().forEach { card ->
                    BasicText(
                        context.getString(R.string.replenish_card, card.brand.orEmpty(), card.maskedCardNumber.orEmpty()),
                        Modifier.padding(vertical = 12.dp).clickable { viewModel.pay(card) },
                    )
                }
                // clickable comes after padding here, so the 12dp margin around each entry does
                // not react to taps.
                if (!current.isLoading) BasicText(
                    context.getString(R.string.purchase_new_card),
                    Modifier.padding(vertical = 12.dp).clickable { onNewCard() },
                )
            }
            is ErrorUiState -> BasicText(resolve(current.error, context))
            else -> Unit
        }
    }
}
