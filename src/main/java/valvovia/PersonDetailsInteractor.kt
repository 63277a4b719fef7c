package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import common.SingleLiveEvent

/**
 * What the person page's rows ask for: a card press collapses the page's header ([appbarCollapsed])
 * as the card's page opens over it; a row's "all" asks for the whole row ([fullCarousel]: its title
 * and cards).
 */
class PersonDetailsInteractor : ViewModel() {
    val appbarCollapsed = MutableLiveData(false)
    val fullCarousel = SingleLiveEvent<Pair<String, List<*>>>()

    fun collapse() {
        appbarCollapsed.value = true
    }

    fun openFullCarousel(title: String, items: List<*>) {
        fullCarousel.value = title to items
    }
}
