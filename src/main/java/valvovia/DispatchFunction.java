/*
 * Combines four unrelated four-argument callbacks in one class, picking the behaviour from the
 * variant set at construction and casting the stored target and arguments to suit it. Variant 0
 * loads a typeface through a font cache's loader. Variant 1 binds stored arguments and opens an
 * SQLite cursor. Variant 2 renders composable content, and any other value runs an item composable
 * or skips it.
 */
package valvovia;

import androidx.compose.runtime.Composer;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Typeface;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements QuadFunction {
    public final int variant;

    public final Object target;

    public DispatchFunction(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        int intValue;
        boolean z2 = false;
        switch (this.variant) {
            case 0:
                FontCache fontCache = (FontCache) this.target;
                FontFamilies fontFamily = (FontFamilies) obj;
                FontWeight weight = (FontWeight) obj2;
                FontStyle fontStyle = (FontStyle) obj3;
                FontSynthesis fontSynthesis = (FontSynthesis) obj4;
                FontLoaderImpl loader = (FontLoaderImpl) fontCache.resolver;
                int i2 = fontStyle.style;
                int i3 = fontSynthesis.value;
                FontResult result = loader.load(fontFamily, weight, i2, i3);
                // A non-success result becomes the head of a new pending chain linked to the
                // cache's previous one, and that chain's value is returned as the typeface.
                if (!(result instanceof FontResultSuccess)) {
                    FontResultChain fontResultChain = new FontResultChain(result, fontCache.pending);
                    fontCache.pending = fontResultChain;
                    Object obj5 = fontResultChain.value;
                    Objects.requireNonNull(obj5);
                    return (Typeface) obj5;
                }
                Object obj6 = ((FontResultSuccess) result).typeface;
                Objects.requireNonNull(obj6);
                return (Typeface) obj6;
            case 1:
                SeekChangeAdapter adapter = (SeekChangeAdapter) this.target;
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                SQLiteCursorDriver sQLiteCursorDriver = (SQLiteCursorDriver) obj2;
                String str = (String) obj3;
                SQLiteQuery sQLiteQuery = (SQLiteQuery) obj4;
                ValueWriter valueWriter = new QueryValueWriter(Objects.requireNonNull(sQLiteQuery));
                ColumnData columnData = (ColumnData) adapter.data;
                // Binds every stored argument to the query by its type code.
                for (int i4 = 1; i4 < columnData.types.length; i4++) {
                    // Position 0 is skipped because SQLite bind positions start at 1. Codes 1 to 5
                    // choose long, double, string, blob or null, and any other code leaves that
                    // position unbound.
                    int i5 = columnData.types[i4];
                    if (i5 == 1) {
                        valueWriter.writeLong(i4, columnData.longs[i4]);
                    } else if (i5 == 2) {
                        valueWriter.writeDouble(i4, columnData.doubles[i4]);
                    } else if (i5 == 3) {
                        Objects.requireNonNull(columnData.strings[i4]);
                        valueWriter.writeString(i4, columnData.strings[i4]);
                    } else if (i5 == 4) {
                        Objects.requireNonNull(columnData.blobs[i4]);
                        valueWriter.writeBytes(i4, columnData.blobs[i4]);
                    } else if (i5 == 5) {
                        valueWriter.writeNull(i4);
                    }
                }
                return new SQLiteCursor(sQLiteCursorDriver, str, sQLiteQuery);
            case 2:
                Function1 content = (Function1) this.target;
                FragmentHost host = (FragmentHost) obj;
                NavigationEntry navigationEntry = (NavigationEntry) obj2;
                Composer composer = (Composer) obj3;
                int intValue2 = ((Integer) obj4).intValue();
                // The content is rendered with a null second argument and zero flags, so the host,
                // the navigation entry and the passed integer never reach it.
                ComposeHelpers.renderViewModelContent((Function1) content, null, composer, 0);
                return Unit.INSTANCE;
            default:
                ItemComposable handler = (ItemComposable) this.target;
                ContentItem item = (ContentItem) obj;
                int intValue3 = ((Integer) obj2).intValue();
                Composer composer2 = (Composer) obj3;
                int intValue4 = ((Integer) obj4).intValue();
                // When the bits under mask 6 are clear, they are filled in from the composer: 4 if
                // the item changed, otherwise 2.
                if ((intValue4 & 6) == 0) {
                    if (composer2.changed(item)) {
                        intValue = 4;
                    } else {
                        intValue = 2;
                    }
                    intValue4 |= intValue;
                }
                // Execution is requested unless the bits under 0x83 equal exactly 130. For
                // example, flags 2 give 2 & 0x83 = 2, so z2 is true, while flags 130 leave z2
                // false.
                if ((intValue4 & 0x83) != 130) {
                    z2 = true;
                }
                if (composer2.shouldExecute(intValue4 & 1, z2)) {
                    // Only the bits under mask 0xe are forwarded to the handler, together with the
                    // item and the composer.
                    handler.invoke(item, composer2, Integer.valueOf(intValue4 & 0xe));
                } else {
                    // When execution is declined, the composer skips this group instead of running
                    // the handler.
                    composer2.skipCurrentGroup();
                }
                return Unit.INSTANCE;
        }
    }
}
