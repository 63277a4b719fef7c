/*
 * Keeps SeriesPlayerParams and builds a date formatter from them on request. It passes the date,
 * zone, pattern and locale from config.details, and the time from config itself, to
 * DateFormats.create.
 */
package valvovia;

import java.time.format.DateTimeFormatter;

public final class DateFormatHolder {

    public final SeriesPlayerParams config;

    static {
        // Reading the shared formatter initialises DateFormats together with this class.
        DateTimeFormatter formatter = DateFormats.DATE_TIME_FORMATTER;
    }

    public DateFormatHolder(SeriesPlayerParams config, DateFormats dateFormats) {
        this.config = config;
    }

    public final DateFormatter buildFormatter() {
        return DateFormats.create(this.config.details.date, this.config.time, this.config.details.zone, this.config.details.pattern, this.config.details.locale);
    }
}
