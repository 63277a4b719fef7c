/*
 * Serial descriptor named for a JSON object, exposed as one shared instance. It reports two
 * elements named by their index. Element names, annotations and child descriptors are forwarded to
 * a delegate built in the constructor from a two-argument nl2.t call.
 */
package valvovia;

import java.util.List;

public final class JsonObjectDescriptor implements k0b {

    public static final JsonObjectDescriptor INSTANCE = new JsonObjectDescriptor();

    public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonObject";

    public final nu5 delegate;

    public JsonObjectDescriptor() {
        nl2.u0(qrb.a);
        // The delegate is the d field of the built object; the lookups in c, f and g all depend on
        // it.
        this.delegate = nl2.t(vrb.a, om6.a).d;
    }

    @Override
    public final boolean b() {
        return false;
    }

    @Override
    public final int c(String name) {
        return this.delegate.c(name);
    }

    @Override
    public final int d() {
        // The element count is fixed at 2, and e names each element by its index, so element 0 is
        // "0".
        return 2;
    }

    @Override
    public final String e(int i) {
        return String.valueOf(i);
    }

    @Override
    public final List f(int i) {
        return this.delegate.f(i);
    }

    @Override
    public final k0b g(int i) {
        return this.delegate.g(i);
    }

    @Override
    public final List getAnnotations() {
        return ng4.b;
    }

    @Override
    public final qxd getKind() {
        return ksb.o;
    }

    @Override
    public final String h() {
        return SERIAL_NAME;
    }

    @Override
    public final boolean i(int i) {
        // The delegate is still asked about the index, so a bad index can fail there, but the
        // result is always false whatever the delegate returns.
        this.delegate.i(i);
        return false;
    }

    @Override
    public final boolean isInline() {
        return false;
    }
}
