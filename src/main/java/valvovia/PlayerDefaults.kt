/*
 * Shared constant defaults, enum type helpers and range validators for player layout values, built
 * on the div expression library. Each default is a constant Expression, so it evaluates to its
 * fixed value whatever variables are in scope.
 */
package valvovia

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object PlayerDefaults {

    val offsetDefault = Expression.constant(-9120)
    val colorDefault = Expression.constant(-872415232)
    val durationDefault = Expression.constant(300L)

    val transitionDefault = Expression.constant(PlayerTransitionType.SLIDE)
    val fontSizeDefault = Expression.constant(12L)
    val fontUnitDefault = Expression.constant(PlayerFontUnit.SP)
    val fontWeightDefault = Expression.constant(PlayerFontWeight.REGULAR)
    val minIntDefault = Expression.constant(Int.MIN_VALUE)
    val zeroDefault = Expression.constant(0L)
    val zeroDoubleDefault = Expression.constant(0.0)
    /**
     * Four constant longs, 6, 8, 8 and 6, passed in EdgeInsets' constructor order.
     */
    val edgeInsetsDefault = EdgeInsets(
        Expression.constant(6L),
        Expression.constant(8L),
        Expression.constant(8L),
        Expression.constant(6L)
    )

    /**
     * TypeHelper.from takes a default and a validator. Here the default is whichever
     * PlayerFontWeight constant is declared first, so reordering the enum changes it.
     */
    val fontWeightsHelper = TypeHelper.from(PlayerFontWeight.values().first(), EnumTypeValidators.fontWeightsValidator)
    val transitionHelper = TypeHelper.from(PlayerTransitionType.SLIDE, EnumTypeValidators.transitionValidator)
    val fontUnitHelper = TypeHelper.from(PlayerFontUnit.SP, EnumTypeValidators.fontUnitValidator)
    /**
     * Same default type as fontWeightsHelper but a different validator, so the two helpers are not
     * interchangeable.
     */
    val fontWeightHelper = TypeHelper.from(PlayerFontWeight.REGULAR, EnumTypeValidators.fontWeightValidator)
    /**
     * This default also comes from enum declaration order, and it is paired with the list
     * validator.
     */
    val fontWeightsListHelper = TypeHelper.from(PlayerFontWeight.values().first(), EnumTypeValidators.fontWeightsListValidator)

    val positionValidator = RangeValidator(19)
    val sizeValidator = RangeValidator(20)
    val paddingValidator = RangeValidator(21)
    val marginValidator = RangeValidator(22)
    val radiusValidator = RangeValidator(23)
}
