/*
 * Two-argument function that also is a ContentSource exposing LazyFunctionWrapper content.
 */
package valvovia;

import kotlin.jvm.functions.Function2;

public interface ScopedAction extends ContentSource, Function2 {
    LazyFunctionWrapper getContent();
}
