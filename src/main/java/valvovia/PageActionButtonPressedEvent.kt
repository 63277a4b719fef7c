/*
 * Analytics page event for a pressed action button, carrying the page position fields plus the
 * button's target type and value.
 */
package valvovia

public data class PageActionButtonPressedEvent(
    override val id: String,
    override val type: String,
    override val isBlocking: Boolean,
    override val pageId: Int,
    override val pagePosition: Int,
    override val pagesCount: Int,
    val targetType: String,
    val buttonValue: String
) : PageEvent {

    override val extras: Map<String, Any?>
        get() {
           // Adds the button's type and value, each wrapped in AnalyticsValue, to the base
           // PageEvent extras; base entries with the same keys are overwritten.
           return super.extras.plus(
               listOf(
                   "targetButtonType" to AnalyticsValue.of(targetType),
                   "targetButtonValue" to AnalyticsValue.of(buttonValue),
               )
           )
        }

    override fun toString(): String =
        "PageActionButtonPressed(id=$id, type=$type, isBlocking=$isBlocking, pageId=$pageId, pagePosition=$pagePosition, pagesCount=$pagesCount, targetType=$targetType, buttonValue=$buttonValue)"
}
