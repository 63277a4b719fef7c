/*
 * Reads one value from a file through the given reader until the source is closed. A missing file
 * gives the reader's default value instead.
 */
package valvovia

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

open class FileDataSource<T>(
    val file: File,
    val reader: Context2<T?>,
) : DataScope<T?> {

    val closed = AtomicBoolean(false)

    open suspend fun readFile(): T? {
        check(!closed.get()) { "This scope has already been closed." }
        try {
            FileInputStream(file).use {
                return reader.readFrom(it)
            }
        } catch (fileNotFoundException: FileNotFoundException) {
            // A missing file yields the default value; otherwise the file is read again.
            if (!file.exists()) return reader.defaultValue
        }
        // Reached only when the file exists after a FileNotFoundException. A failure on this
        // second try is thrown to the caller.
        FileInputStream(file).use {
            return reader.readFrom(it)
        }
    }

    final override fun close() {
        closed.set(true)
    }
}
