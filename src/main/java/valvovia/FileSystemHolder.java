/*
 * Holds a file system and, at construction, builds a BufferedSink2 store over it from the given
 * path, coroutine context and conditional version.
 */
package valvovia;

import okio.FileSystem;
import okio.Path;

public final class FileSystemHolder implements FileSystemBase {

    public final FileSystem fileSystem;
    public final BufferedSink2 store;

    public FileSystemHolder(final long conditionalVersion, final Path dbName, final FileSystem fileSystem, final kotlin.coroutines.CoroutineContext dispatcher) {
        this.fileSystem = fileSystem;
        // The version moves from the first constructor argument to the last BufferedSink2
        // argument.
        this.store = new BufferedSink2(fileSystem, dbName, dispatcher, conditionalVersion);
    }
}
