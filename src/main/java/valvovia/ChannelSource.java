/*
 * Extends ContentSource with one accessor that returns the channels as a ClassifierRef.
 */
package valvovia;

public interface ChannelSource extends ContentSource {
    ClassifierRef getChannels();
}
