/*
 * Resolves a URI of the form archive!entry by opening the archive as a zip file system and taking
 * the entry from it as a source. It guesses the entry's MIME type from its extension. The result
 * is always tagged as coming from disk.
 */
package valvovia

import android.webkit.MimeTypeMap
import java.util.Locale
import okio.Path.Companion.toPath
import okio.openZip

class JarResourceFetcher(
    @JvmField val source: JarUri,
    @JvmField val fileSystem: ZipFileSystem,
) : Fetcher {
    override suspend fun fetch(): SourceFetchResult? {
        val filePath = source.uri.orEmpty()
        // Everything before the first '!' is the archive path and everything after it is the entry
        // path; a/b.jar!/x/y.png gives a/b.jar and /x/y.png.
        val separatorIndex = filePath.indexOf('!')
        // error throws IllegalStateException, with the whole source in its message.
        if (separatorIndex == -1) {
            error("Invalid jar:file URI: $source")
            return null
        }

        val archivePath = filePath.substring(0, separatorIndex).toPath()
        val entryPath = filePath.substring(separatorIndex + 1, filePath.length).toPath()
        val archiveFileSystem = this.fileSystem.fileSystem.openZip(archivePath)
        val sourceFile = MetadataBase.createSource(entryPath, archiveFileSystem)
        // An entry name with no dot gives an empty extension, which skips the lookup and leaves
        // mimeType null. Otherwise the lowercased extension is tried in MimeTypes.extensionMap
        // first and then in the platform MimeTypeMap, so PNG and png resolve alike.
        val extension = entryPath.name.substringAfterLast('.', "")
        val mimeType =
            extension.takeUnless { it.isBlank() }
                ?.lowercase(Locale.ROOT)
                ?.let {
                    MimeTypes.extensionMap[it] as String?
                        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
                }

        return SourceFetchResult(sourceFile, mimeType, CacheSource.DISK)
    }
}
