/*
 * Draws the profile tab from ProfileMainViewModel's state flow. It shows a clickable title, then
 * the user's name when known, then one card per InfoBlock, and a sign-out line only when signed
 * in. ProfileCard turns each block into an icon row and, for a TitledBlock, its text lines.
 * Whether a card can be clicked comes from the block's own flag, not from the screen's authorized
 * value.
 */
package com.zenrorio.phoenix.ui.screen.profile.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrorio.tricoloronline.mobile.R
import valvovia.ActionBlock
import valvovia.InfoBlock
import valvovia.TextBlock
import valvovia.TitledBlock

/**
 * The profile tab: the title opens the drawer ([onMenu]); each card opens its screen through
 * [navigateToScreen] (with whether one is signed in); a card that needs a signed-in user is shown
 * dimmed and opens nothing without one; signed in, [onSignOut] ends the session.
 */
@Composable
fun ProfileMainScreen(
    onMenu: () -> Any?,
    navigateToScreen: (ProfileCardType, Boolean) -> Unit,
    onSignOut: () -> Any?,
    viewModel: ProfileMainViewModel,
) {
    // collectAsState recomposes the column whenever the view model publishes a new
    // ProfileMainState.
    val state by viewModel.state.collectAsState()
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        BasicText(stringResource(R.string.menu_profile), Modifier.clickable { onMenu() }.padding(vertical = 8.dp))
        state.name?.let { BasicText(it, Modifier.padding(vertical = 8.dp)) }
        // Every card's click passes the authorized flag read at composition, so the navigation
        // side decides where a signed-out tap on an enabled card leads.
        state.cards.forEach { ProfileCard(it) { navigateToScreen(it.type, state.authorized) } }
        if (state.authorized) {
            BasicText(stringResource(R.string.profile_sign_out), Modifier.clickable { onSignOut() }.padding(vertical = 8.dp))
        }
    }
}

@Composable
private fun ProfileCard(card: InfoBlock, onClick: () -> Unit) {
    // A TitledBlock is always enabled; an ActionBlock is disabled exactly when requiresAuth is
    // true. The when has no else branch, so it compiles only while these two cover every
    // InfoBlock.
    val (title, icon, enabled) = when (card) {
        is TitledBlock -> Triple(card.title, card.icon, true)
        is ActionBlock -> Triple(card.title, card.icon, !card.requiresAuth)
    }
    // A disabled card ignores taps and is drawn at 40% opacity.
    Column(Modifier.clickable(enabled = enabled, onClick = onClick).alpha(if (enabled) 1f else 0.4f).padding(vertical = 8.dp)) {
        Row {
            Image(painterResource(icon), null, Modifier.padding(end = 8.dp))
            // The title is a string resource id. Below the row, each TextBlock reads "title:
            // subTitle", or only the title when subTitle is null.
            BasicText(stringResource(title))
        }
        (card as? TitledBlock)?.textBlocks?.filterIsInstance<TextBlock>()?.forEach { line ->
            BasicText(listOfNotNull(stringResource(line.title), line.subTitle).joinToString(": "))
        }
    }
}
