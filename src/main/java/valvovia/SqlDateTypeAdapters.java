/*
 * Builds, once at class load, the list of adapter factories for java.sql date types. When
 * java.sql.Date can be loaded, the list is an unmodifiable list of three factories; otherwise it
 * is empty. This lets callers use the list on platforms that lack java.sql.
 */
package valvovia;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class SqlDateTypeAdapters {

    public static List factories;

    static {
        boolean z;
        try {
            // Checks whether java.sql is present before any java.sql type is used below.
            Class.forName("java.sql.Date");
            z = true;
        } catch (ClassNotFoundException e) {
            z = false;
        }
        if (z) {
            new SqlDateType(0, Date.class);
            new SqlDateType(1, Timestamp.class);
            factories = Collections.unmodifiableList(Arrays.asList(new AdapterFactory[]{SqlDateAdapter.FACTORY, SqlTimestampAdapter.FACTORY, SqlTimeAdapter.FACTORY}));
        } else {
            factories = Collections.emptyList();
        }
    }
}
