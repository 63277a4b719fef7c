/*
 * Long-valued cached preference. Stored text is parsed with Long.parseLong, and the default comes
 * from the constructor. The cached copy lives in a volatile field that reads 0 until setCached
 * stores a value.
 */
package valvovia;

public final class LongPreference extends CachedPreference {
    public final long defaultValue;
    public volatile long cachedValue;

    public LongPreference(final String s, final SettingsSource settingsSource, final long defaultValue) {
        super(s, settingsSource);
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object getDefault() {
        return this.defaultValue;
    }

    @Override
    public final Object parse(final String p0) {
        // Non-numeric or out-of-range text throws NumberFormatException.
        return Long.parseLong(p0);
    }

    @Override
    public final Object convert(final Object o) {
        return (Long)o;
    }

    @Override
    public final Object getCached() {
        return this.cachedValue;
    }

    @Override
    public final void setCached(final Object o) {
        this.cachedValue = (long)o;
    }
}
