/*
 * Zero-argument function that creates a new object on every call, and the kind fixed at
 * construction picks one of thirty cases. Kinds 4 and 16 both build a MultiEntityParser, with
 * constructor arguments 15 and 16. Kinds 8 and 11 build the fixed and percentage pivot
 * serializers. Any kind outside 0 to 28 falls through to Factory29.
 */
package valvovia;

import kotlin.jvm.functions.Function0;

public final class ObjectFactory extends LambdaBase implements Function0 {
    public final int kind;

    public ObjectFactory(ParsingComponent component, int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached, so two calls with the same kind return two separate instances. For
        // example, kind 4 gives new MultiEntityParser(15) each time, and kind 0 gives a new
        // Factory0.
        switch (this.kind) {
            case 0:
                return new Factory0();
            case 1:
                return new Factory1();
            case 2:
                return new Factory2();
            case 3:
                return new Factory3();
            case 4:
                return new MultiEntityParser(15);
            case 5:
                return new Factory5();
            case 6:
                return new Factory6();
            case 7:
                return new Factory7();
            case 8:
                return new FixedPivotSerializer();
            case 9:
                return new Factory9();
            case 10:
                return new Factory10();
            case 11:
                return new PercentagePivotSerializer();
            case 12:
                return new Factory12();
            case 13:
                return new Factory13();
            case 14:
                return new Factory14();
            case 15:
                return new Factory15();
            case 16:
                return new MultiEntityParser(16);
            case 17:
                return new Factory17();
            case 18:
                return new Factory18();
            case 19:
                return new Factory19();
            case 20:
                return new Factory20();
            case 21:
                return new Factory21();
            case 22:
                return new Factory22();
            case 23:
                return new Factory23();
            case 24:
                return new Factory24();
            case 25:
                return new Factory25();
            case 26:
                return new Factory26();
            case 27:
                return new Factory27();
            case 28:
                return new Factory28();
            default:
                return new Factory29();
        }
    }
}
