/*
 * Single-value enum whose one constant is PromotionsScreen.
 */
package valvovia;

public enum PromotionsScreenType {
    PromotionsScreen
}
