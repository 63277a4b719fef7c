/*
 * Chooses, once when the class loads, the single ContextStorage shared through the public static
 * field. An override class is looked up by name and built by reflection. If that class is absent,
 * a NoopContextStorage is used and the absence is logged at FINE level.
 */
package valvovia;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public abstract class ContextStorageHolder {
    public static final ContextStorage contextStorage;

    static {
        ContextStorage storage;
        // Holds the ClassNotFoundException so it is logged only after contextStorage has been
        // assigned.
        AtomicReference atomicReference = new AtomicReference();
        // An override class on the classpath wins; otherwise the default storage is used.
        try {
            storage = (ContextStorage) Class.forName("io.grpc.override.ContextStorageOverride").asSubclass(ContextStorage.class).getConstructor(null).newInstance(null);
        } catch (ClassNotFoundException e) {
            atomicReference.set(e);
            storage = new NoopContextStorage();
        } catch (Exception failure) {
            // Any other failure aborts class initialization, so every later use of this class
            // fails. Examples are a missing no-argument constructor, or a class that is not a
            // ContextStorage subtype, where asSubclass throws ClassCastException.
            throw new IllegalStateException("Storage override failed to initialize", failure);
        }
        contextStorage = storage;
        Throwable missingOverride = (Throwable) atomicReference.get();
        if (missingOverride != null) {
            ContextLogger.logger.log(Level.FINE, "Storage override doesn't exist. Using default", missingOverride);
        }
    }
}
