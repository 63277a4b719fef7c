/*
 * Adapts dates without changing them: adjustDate hands back the very Date instance it receives, so
 * callers of the base class see their input unchanged.
 */
package valvovia;

import java.util.Date;

public final class DateTypeAdapter extends DateAdapterBase {
    public DateTypeAdapter(Class cls) {
        super(cls);
    }

    @Override // valvovia.DateAdapterBase
    public final Date adjustDate(Date date) {
        return date;
    }
}
