/*
 * Builds ClassMetadata from a Kotlin Metadata annotation. It reads the class proto and a
 * NameResolver from the annotation's data and d2, then builds the class, passing whether the
 * metadata version is older than 1.4.0.
 */
package valvovia;

import kotlin.Metadata;
import kotlin.Pair;

public final class TypefaceMetadataLoader extends FragmentNavigator {
    public final ClassMetadata typeface;

    public TypefaceMetadataLoader(Metadata metadata) {
        Pair pair = MetadataReader.readClassData(FeedNavigator.readData(metadata), metadata.d2());
        NameResolver nameResolver = (NameResolver) pair.b;
        ClassMetadata classMetadata = FeedNavigator.buildClass((ClassProto) pair.c, nameResolver, new MetadataVersion(metadata.mv()).compareVersion(new MetadataVersion(1, 4, 0)) < 0, 4);
        new MetadataVersion(metadata.mv());
        metadata.xi();
        this.typeface = classMetadata;
    }
}
