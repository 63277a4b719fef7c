/*
 * Keeps the most recent chunk of response data, and each onData call replaces the earlier chunk.
 */
package valvovia;

import java.util.Arrays;

public final class ResponseBuffer extends BaseBuffer {
    public byte[] buffer;

    public ResponseBuffer(ClientConfig clientConfig, RequestSpec requestSpec, ResponseListener responseListener, int i, Object obj, byte[] bArr) {
        super(clientConfig, requestSpec, responseListener, i, obj, bArr);
    }

    @Override
    public final void onData(byte[] bArr, int i) {
        // Copies the first i bytes, so the field is detached from the caller's array.
        this.buffer = Arrays.copyOf(bArr, i);
    }
}
