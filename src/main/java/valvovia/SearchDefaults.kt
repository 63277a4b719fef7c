/*
 * Holds shared defaults for EPG search fields, each a constant zero expression, plus four
 * validators built with distinct integer arguments.
 */
package valvovia

import com.yandex.div.json.expressions.Expression

internal object SearchEpgDefaults {

    val INFOTYPE_DEFAULT_VALUE = Expression.constant(0L)
    val synopsisproviderID_DEFAULT_VALUE = Expression.constant(0L)
    val EPG_DEFAULT_VALUE = Expression.constant(0L)
    val HWTYPEID_DEFAULT_VALUE = Expression.constant(0L)

    val VALIDATOR = Validator(3);

    val position_VALIDATOR = Validator(4);

    val lastIndexPosition_VALIDATOR = Validator(5);

    val hwTypeId_VALIDATOR = Validator(6);

}
