package valvovia;

import android.os.Bundle;

/**
 * Contract for a sink that takes input buffers by index, secure ones included, and can be started,
 * flushed, reset, reconfigured and shut down.
 */
public interface AudioSink {
    void flush();
    void queueInputBuffer2(int bufferIndex, BufferInfo buffer, long presentationTimeUs, int flags);
    void queueSecureInputBuffer2(int bufferIndex, int flags, long presentationTimeUs, int size);
    void reset();
    void setParameters(Bundle params);
    void shutdown();
    void start();
}
