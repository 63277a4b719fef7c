package valvovia

/**
 * Event about a displayed page.
 *
 * @param pageId id of the page.
 * @param pagePosition position of the page.
 * @param pagesCount count of pages.
 * @param id id of the displayed entity.
 * @param type type of the displayed entity.
 * @param isBlocking whether the page is blocking.
 */
public class PageDisplayedEvent(
    public override val pageId: Int,
    public override val pagePosition: Int,
    public override val pagesCount: Int,
    public override val id: String,
    public override val type: String,
    public override val isBlocking: Boolean,
) : PageEvent {

    /**
     * All six fields take part. The string fields are checked first because they are the most
     * likely to differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageDisplayedEvent) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (isBlocking != other.isBlocking) return false
        if (pageId != other.pageId) return false
        if (pagePosition != other.pagePosition) return false
        if (pagesCount != other.pagesCount) return false

        return true
    }

    /**
     * Built from the same six fields as equals, so equal events hash alike. The Int fields are
     * added directly as their own hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + isBlocking.hashCode()
        result = 31 * result + pageId
        result = 31 * result + pagePosition
        result = 31 * result + pagesCount
        return result
    }

    /**
     * Lists every field that equals compares.
     */
    override fun toString(): String {
        return "PageDisplayed(id=$id, type=$type, isBlocking=$isBlocking, pageId=$pageId, pagePosition=$pagePosition, pagesCount=$pagesCount)"
    }
}
