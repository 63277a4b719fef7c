package valvovia

/** The toolbar actions of a drawer screen: index 0 opens the filters, 1 the search. */
class MenuItemClickListener(private val fragment: DrawerBaseFragment, private val index: Int) :
    (AppToolbarMenuItem) -> Unit {
    override fun invoke(item: AppToolbarMenuItem) {
        if (index == 0) fragment.openFilters() else fragment.openSearch()
    }
}
