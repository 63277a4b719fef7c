package valvovia;

public abstract class PlaybackConstants2 {

    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        LazyFactory2.create(new IndexedInitializer(24));
    }
}
