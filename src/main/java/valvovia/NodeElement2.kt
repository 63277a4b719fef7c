package valvovia

/**
 * Node element that creates a [CaseNode] holding [caseFunction] and updates it in place.
 */
class NodeElement2(
    val caseFunction: CaseFunction1,
) : gz7<CaseNode>() {

    override fun a(): CaseNode = CaseNode().also { it.caseFunction = caseFunction }

    override fun b(node: CaseNode) {
        // The existing node is reused, and it is invalidated after the swap.
        node.caseFunction = caseFunction
        NodeInvalidator.invalidateNode(node)
    }

    /**
     * caseFunction is compared by reference, so a distinct but equivalent instance still counts as
     * different.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is NodeElement2 && caseFunction === other.caseFunction)

    override fun hashCode(): Int = caseFunction.hashCode()
}
