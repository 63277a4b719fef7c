/*
 * Builds an image provider for each fetched source from its source, the decode options and the two
 * factories held here.
 */
package valvovia;

public final class SourceProviderFactory implements ImageProviderCreator {
    public final ProviderFactory innerFactory;
    public final CacheProvider cacheFactory;

    public SourceProviderFactory(ProviderFactory providerFactory, CacheProvider cacheProvider) {
        this.innerFactory = providerFactory;
        this.cacheFactory = cacheProvider;
    }

    @Override
    public final ImageProvider create(FetchedSource fetchedSource, DecodeOptions options) {
        // Each call creates a new provider, and every provider from this instance shares the same
        // two factories.
        return new SourceImageProvider(fetchedSource.source, options, this.innerFactory, this.cacheFactory);
    }
}
