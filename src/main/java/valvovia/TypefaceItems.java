/*
 * Subclass of BaseTypefaceHolder that adds one mutable, untyped list field.
 */
package valvovia;

import java.util.List;

public final class TypefaceItems extends BaseTypefaceHolder {
    public List items;
}
