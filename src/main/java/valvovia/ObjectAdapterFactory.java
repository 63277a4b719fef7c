/*
 * Adapter factory that answers only for the raw type Object, returning an ObjectValueAdapter built
 * with variant; every other type gets null.
 */
package valvovia;

public final class ObjectAdapterFactory implements coc {
    public final int variant;

    public ObjectAdapterFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final JsonTypeAdapter a(JsonEngine gson, TypeRef typeToken) {
        if (typeToken.rawType == Object.class) {
            return new ObjectValueAdapter(gson, this.variant);
        }
        return null;
    }
}
