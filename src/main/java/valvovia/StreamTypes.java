package valvovia;

import java.io.InputStream;
import java.util.Set;

public abstract class StreamTypes
{
    public static final Set STREAM_TYPES = SetBuilders.setOf(new ClassType[]{ReflectionFactory.INSTANCE.classOf(InputStream.class)});
}
