/*
 * Property reference whose GetterMapper is created lazily by MapperInitializer and then shared, so
 * get, invoke, getMapper and getCallable all use that one instance. Both constructors set up the
 * lazy value the same way. A copy keeps the node and takes a new value and property.
 */
package valvovia;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public class LazyMapper extends BoundProperty implements KeyMapper {
    public final Lazy lazyValue;

    public LazyMapper(Value2 value2, ScreenStateNode node, ReadLambda property) {
        super(value2, node, property);
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.PUBLICATION;
        // In PUBLICATION mode the initializer may run on several threads at first access, but only
        // one result is stored and every caller sees that result.
        this.lazyValue = LazyKt.lazy(lazyMode, new MapperInitializer(this, 0));
        LazyKt.lazy(lazyMode, new MapperInitializer(this, 1));
    }

    @Override
    public BaseReference copyWith(Value2 value2, ReadLambda property) {
        // Goes through createCopy so that a subclass overriding createCopy also changes what
        // copyWith returns.
        return this.createCopy(value2, property);
    }

    @Override
    public final BaseMapper getMapper() {
        return (GetterMapper)this.lazyValue.getValue();
    }

    public LazyMapper createCopy(Value2 value2, ReadLambda property) {
        return new LazyMapper(value2, this.getNode(), property);
    }

    @Override
    public final Object get(Object object) {
        return ((GetterMapper)this.lazyValue.getValue()).call(object);
    }

    @Override
    public final Object invoke(Object object) {
        return this.get(object);
    }

    @Override
    public final CallableRef getCallable() {
        return (GetterMapper)this.lazyValue.getValue();
    }

    public LazyMapper(Value2 value2, String name, String descriptor, Object receiver) {
        super(value2, name, descriptor, receiver);
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.PUBLICATION;
        this.lazyValue = LazyKt.lazy(lazyMode, new MapperInitializer(this, 0));
        LazyKt.lazy(lazyMode, new MapperInitializer(this, 1));
    }
}
