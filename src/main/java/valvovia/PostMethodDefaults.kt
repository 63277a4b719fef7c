/*
 * Shares a constant POST expression and a POST-defaulting type helper, checked with
 * PostMethodTypes.isHttpMethod, for HTTP method fields.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object PostMethodDefaults {

    val postMethod: Expression<HttpMethod> =
        Expression.constant(HttpMethod.POST)

    val postMethodTypeHelper: TypeHelper<HttpMethod> =
        TypeHelper.from(HttpMethod.POST, PostMethodTypes.isHttpMethod)
}
