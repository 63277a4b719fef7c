/*
 * Builds JSON adapters for collection and map types. With kind 0 it serves Collection subtypes;
 * with any other kind it serves Map subtypes. For any other raw type it returns null. Element, key
 * and value types are found by resolving the requested type against Collection or Map through
 * TypeUtils.getSupertype, and each is wrapped in a CompositeAdapter. The result is paired with an
 * InstanceFactory from the ConstructorProvider, which builds the container instance.
 */
package valvovia;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

public final class CollectionMapAdapterFactory implements AdapterFactory {
    /**
     * Selects the branch in create: 0 means collections, and every other value, for example 1,
     * means maps.
     */
    public final int kind;
    public final ConstructorProvider constructors;

    public CollectionMapAdapterFactory(ConstructorProvider constructors, int kind) {
        this.kind = kind;
        this.constructors = constructors;
    }

    @Override
    public final JsonTypeAdapter create(JsonMapper mapper, TypeRef typeRef) {
        int kind = this.kind;
        ConstructorProvider constructors = this.constructors;
        // The default element type when the collection type carries no type arguments.
        Type type = Object.class;
        ParameterizedType parameterizedType = null;
        switch (kind) {
            case 0:
                Type collectionType = typeRef.type;
                Class rawCollectionType = typeRef.rawType;
                if (Collection.class.isAssignableFrom(rawCollectionType)) {
                    // Resolves the requested type up to Collection, so List<String> yields
                    // Collection<String> and the element type String. A raw ArrayList resolves to
                    // something that is not a ParameterizedType, so the element type stays Object.
                    Type supertype = TypeUtils.getSupertype(collectionType, rawCollectionType, Collection.class);
                    if (supertype instanceof ParameterizedType) {
                        parameterizedType = (ParameterizedType) supertype;
                    }
                    if (parameterizedType != null) {
                        type = parameterizedType.getActualTypeArguments()[0];
                    }
                    // Element adapters are looked up from the mapper by the resolved element type,
                    // so nested generics such as List<List<Integer>> recurse through the mapper.
                    CompositeAdapter elementAdapter = new CompositeAdapter(mapper, mapper.adapterFor(new TypeRef(type)), type, 2);
                    InstanceFactory factory = constructors.forType(typeRef, false);
                    return new CollectionAdapter(elementAdapter, factory, 0);
                }
                // Returning null declines types that are not collections.
                return null;
            default:
                Type mapType = typeRef.type;
                Class rawMapType = typeRef.rawType;
                if (Map.class.isAssignableFrom(rawMapType)) {
                    Type[] actualTypeArguments;
                    // Properties is declared over Object keys and values, so its keys and values
                    // are forced to String rather than resolved from its supertype.
                    if (Properties.class.isAssignableFrom(rawMapType)) {
                        actualTypeArguments = new Type[]{String.class, String.class};
                    } else {
                        Type supertype = TypeUtils.getSupertype(mapType, rawMapType, Map.class);
                        if (supertype instanceof ParameterizedType) {
                            actualTypeArguments = ((ParameterizedType) supertype).getActualTypeArguments();
                        } else {
                            // A raw or unresolved map falls back to Object keys and Object values.
                            actualTypeArguments = new Type[]{Object.class, Object.class};
                        }
                    }
                    Type keyType = actualTypeArguments[0];
                    Type valueType = actualTypeArguments[1];
                    // Boolean keys use a dedicated adapter
                    JsonTypeAdapter keyTypeAdapter = keyType != boolean.class && keyType != Boolean.class ? mapper.adapterFor(new TypeRef(keyType)) : BuiltinAdapters.BOOLEAN_KEY;
                    CompositeAdapter keyAdapter = new CompositeAdapter(mapper, keyTypeAdapter, keyType, 2);
                    CompositeAdapter valueAdapter = new CompositeAdapter(mapper, mapper.adapterFor(new TypeRef(valueType)), valueType, 2);
                    InstanceFactory factory = constructors.forType(typeRef, false);
                    // The map adapter is built with this factory as its first argument, alongside
                    // the key adapter, the value adapter and the instance factory.
                    return new CompositeAdapter(this, keyAdapter, valueAdapter, factory);
                }
                return null;
        }
    }
}
