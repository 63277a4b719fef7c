package ze

import com.zenrorio.phoenix.core.model.EpgEvent
import yb.TabPosition

enum class EpgLoadState { LOADING, SUCCESS, ERROR }

/** The guide's list: its programmes, how loading went, and the page and row to show (null: keep). */
class EpgState(
    var tabPosition: TabPosition? = null,
    var isLoading: Boolean = false,
    var events: List<EpgEvent> = emptyList(),
    var state: EpgLoadState? = null,
)

/** The live-streaming toggle of the guide: shown, and whether streaming is allowed. */
class ButtonState(var isVisible: Boolean = false, var isStreamingAllowed: Boolean = false)
