/*
 * Adapts a SingleImageExtractor to the ContainerExtractor interface, choosing a PNG or BMP decoder
 * from the id given at construction. Sniffing, reading, init and seek are all forwarded to that
 * one decoder, while release does not touch it.
 */
package valvovia;

import nsk.ads.sdk.library.sctedecoder.SpliceTime;

public final class ImageExtractorWrapper implements ContainerExtractor {
    public final int extractorId;
    public final SingleImageExtractor decoder;

    public ImageExtractorWrapper(int extractorId) {
        this.extractorId = extractorId;
        // Only id 1 selects the "image/png" decoder, and every other id, including 0 and negative
        // values, falls through to the "image/bmp" one.
        switch (extractorId) {
            case 1:
                decoder = new SingleImageExtractor(35152, 2, "image/png");
                break;
            default: /* Bmp */
                decoder = new SingleImageExtractor(16973, 2, "image/bmp");
                break;
        }
    }

    private void clearState() {
    }

    private void resetState() {
    }

    @Override
    public final boolean sniff(ExtractorInputSource extractorInput) {

        // Both branches call the same decoder, so the id affects the result only through which
        // decoder the constructor built.
        switch (this.extractorId) {
            case 1:
                return this.decoder.sniff(extractorInput);
            default:
                return this.decoder.sniff(extractorInput);
        }
    }

    @Override
    public final int read(ExtractorInputSource input, SpliceTime seekPosition) {

        switch (this.extractorId) {
            case 1:
                return this.decoder.read(input, seekPosition);
            default:
                return this.decoder.read(input, seekPosition);
        }
    }

    @Override
    public final void init(ExtractorOutput2 output) {

        switch (this.extractorId) {
            case 1:
                this.decoder.init(output);
                return;
            default:
                this.decoder.init(output);
                return;
        }
    }

    @Override
    public final void release() {

        // Both branches return at once without calling the decoder.
        switch (this.extractorId) {
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public final void seek(long position, long timeUs) {

        switch (this.extractorId) {
            case 1:
                this.decoder.seek(position, timeUs);
                return;
            default:
                this.decoder.seek(position, timeUs);
                return;
        }
    }
}
