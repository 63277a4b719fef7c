/*
 * Profile info block of one card type, holding a title, an icon and text blocks.
 */
package valvovia

import com.zenrorio.phoenix.ui.screen.profile.main.ProfileCardType

data class TitledBlock(
    val title: Int,
    val icon: Int,
    override val type: ProfileCardType,
    val textBlocks: List<Any>,
) : InfoBlock
