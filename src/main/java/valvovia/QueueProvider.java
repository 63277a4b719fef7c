/*
 * Singleton provider. Its get returns the QueueInstance held in the holder's value field, which
 * the constructor fills with a new queue when the single instance is created.
 */
package valvovia;

public final class QueueProvider implements ProviderApi {

    public static final QueueProvider INSTANCE = new QueueProvider();

    public final LazyValue2 holder;

    public QueueProvider() {
        QueueInstance queue = new QueueInstance();
        this.holder = new LazyValue2(queue);
    }

    @Override
    public final Object get() {
        return (QueueInstance) this.holder.value;
    }
}
