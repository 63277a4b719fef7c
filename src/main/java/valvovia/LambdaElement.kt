/*
 * Wraps a callback: a() builds a LambdaNode holding it, and b() points an existing LambdaNode at
 * this callback. Two elements are equal only when they hold the same function instance.
 */
package valvovia

private class LambdaElement(
    val function: (Any?) -> Unit,
) : gz7() {

    override fun a(): bz7 {
        val node = LambdaNode()
        node.callback = function
        return node
    }

    override fun b(node: bz7) {
        (node as LambdaNode).callback = function
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is LambdaElement -> false
            // the callbacks are compared by identity
            function !== other.function -> false
            else -> true
        }
    }

    override fun hashCode(): Int = function.hashCode()
}
