/*
 * Creates a SourceDecoder from a fetch result and a zip file system.
 */
package valvovia;

public interface Factory {
    SourceDecoder create(SourceFetchResult result, ZipFileSystem zipFileSystem);
}
