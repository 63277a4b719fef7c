/*
 * Gives a family of JSON template variants one shared value accessor and one shared JSON writer.
 * getValue walks an instanceof chain over twenty-one subclasses, AlphaTemplate through
 * UniformTemplate, and returns the matching subclass's value field, typed only as Object.
 * writeToJSON hands the whole object to a serializer taken from the built-in parser component,
 * together with the built-in parsing context. The base class holds no fields of its own, so every
 * value lives in the subclasses.
 */
package valvovia;

import com.yandex.div.json.JSONSerializable;
import com.yandex.div.json.JsonTemplate;
import com.yandex.div.serialization.BuiltInParserKt;

import kotlin.NoWhenBranchMatchedException;
import org.json.JSONObject;

/**
 * Base class for the template variants AlphaTemplate through UniformTemplate, each of which
 * exposes its payload as value.
 */
public abstract class ValueTemplateBase implements JSONSerializable, JsonTemplate {
    /**
     * Every variant must appear in this chain. An unlisted subclass throws
     * NoWhenBranchMatchedException.
     */
    public final Object getValue() {
        // The order of checks only matters if one variant extends another: Java fields are not
        // virtual, so a subclass of AlphaTemplate would stop at this branch and return
        // AlphaTemplate's value field, not its own.
        if (this instanceof AlphaTemplate) {
            // Each branch reads the field declared in its subclass, so that field must stay
            // visible from this package for the chain to compile.
            return ((AlphaTemplate) this).value;
        }
        if (this instanceof BravoTemplate) {
            return ((BravoTemplate) this).value;
        }
        if (this instanceof CharlieTemplate) {
            return ((CharlieTemplate) this).value;
        }
        if (this instanceof DeltaTemplate) {
            return ((DeltaTemplate) this).value;
        }
        if (this instanceof EchoTemplate) {
            return ((EchoTemplate) this).value;
        }
        if (this instanceof FoxtrotTemplate) {
            return ((FoxtrotTemplate) this).value;
        }
        if (this instanceof GolfTemplate) {
            return ((GolfTemplate) this).value;
        }
        if (this instanceof HotelTemplate) {
            return ((HotelTemplate) this).value;
        }
        if (this instanceof IndiaTemplate) {
            return ((IndiaTemplate) this).value;
        }
        if (this instanceof JulietTemplate) {
            return ((JulietTemplate) this).value;
        }
        if (this instanceof KiloTemplate) {
            return ((KiloTemplate) this).value;
        }
        if (this instanceof LimaTemplate) {
            return ((LimaTemplate) this).value;
        }
        if (this instanceof MikeTemplate) {
            return ((MikeTemplate) this).value;
        }
        if (this instanceof NovemberTemplate) {
            return ((NovemberTemplate) this).value;
        }
        if (this instanceof OscarTemplate) {
            return ((OscarTemplate) this).value;
        }
        if (this instanceof PapaTemplate) {
            return ((PapaTemplate) this).value;
        }
        if (this instanceof QuebecTemplate) {
            return ((QuebecTemplate) this).value;
        }
        if (this instanceof RomeoTemplate) {
            return ((RomeoTemplate) this).value;
        }
        if (this instanceof SierraTemplate) {
            return ((SierraTemplate) this).value;
        }
        if (this instanceof TangoTemplate) {
            return ((TangoTemplate) this).value;
        }
        if (this instanceof UniformTemplate) {
            return ((UniformTemplate) this).value;
        }
        // Throwing here, rather than returning null, keeps a missing branch from passing silently
        // as an absent value.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Because this method is final, no variant can write its own JSON, and every variant goes
     * through the same serializer call.
     */
    @Override
    public final JSONObject writeToJSON() {
        // The serializer and parsing context are fetched from the built-in parser on every call.
        // The whole object is passed in, so the serializer sees the concrete variant.
        return ((TemplateSerializer) BuiltInParserKt.getBuiltInParserComponent().c1.getValue()).serialize(BuiltInParserKt.getBuiltInParsingContext(), this);
    }
}
