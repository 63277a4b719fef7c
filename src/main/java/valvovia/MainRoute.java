package valvovia;

@q0b
public final class MainRoute {

    public static final MainRoute INSTANCE = new MainRoute();

    public static final b27 serializerDelegate = LazyFactory2.create(LazyMode.PUBLICATION, new SerializerInitializer(25));

    public final ft6 serializer() {
        return (ft6) serializerDelegate.getValue();
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof MainRoute);
    }

    @Override
    public final int hashCode() {
        return 1059461220;
    }

    @Override
    public final String toString() {
        return "MainRoute";
    }
}
