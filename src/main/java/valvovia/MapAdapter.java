/*
 * Presents a LazyMapper as an Accessor. The one mapper object serves as both the returned Mapper
 * and the PropertyRef, and invoke hands its argument to mapper.get.
 */
package valvovia;

public final class MapAdapter extends AccessorBase implements Accessor {
    public final LazyMapper mapper;

    public MapAdapter(LazyMapper lazyMapper) {
        this.mapper = lazyMapper;
    }

    @Override
    public final Mapper getMapper() {
        return this.mapper;
    }

    @Override
    public final PropertyRef getProperty() {
        return this.mapper;
    }

    @Override
    public final Object invoke(Object obj) {
        return this.mapper.get(obj);
    }
}
