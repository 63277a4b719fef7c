/*
 * Declares one interface that inherits Kotlin's Function0, Function1 and Function2 together with
 * Callback5 through Callback24, and adds no members of its own.
 */
package valvovia;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface CallbackBundle extends Function0, Function1, Callback5, Callback6, Callback7, Callback8, Callback9,
        Callback10, Callback11, Callback12, Callback13, Function2, Callback14, Callback15, Callback16, Callback17,
        Callback18, Callback19, Callback20, Callback21, Callback22, Callback23, Callback24 {
}
