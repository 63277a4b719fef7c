/*
 * Holds a constant set containing only the Kotlin class for InputStream.
 */
package valvovia;

import java.io.InputStream;
import java.util.Set;
import kotlin.jvm.internal.Reflection;

public abstract class StreamTypes
{
    public static final Set STREAM_TYPES = SetBuilders.setOf(new ClassType[]{Reflection.getOrCreateKotlinClass(InputStream.class)});
}
