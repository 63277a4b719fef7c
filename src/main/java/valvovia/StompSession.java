/*
 * Wraps a WebSocket to exchange STOMP frames and tracks a session state that starts as
 * Disconnected.
 */
package valvovia;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import okhttp3.WebSocket;

public final class StompSession {

    public final WebSocket socket;
    public final FrameCodec codec;
    public StompState state;

    public StompSession(WebSocket socket, FrameCodec codec) {
        super();
        this.socket = socket;
        this.codec = codec;
        this.state = StompState.Disconnected;
    }

    /**
     * Sends the encoded DISCONNECT frame first, then closes the socket with the normal-closure
     * code 1000, and only then marks the session Completed.
     */
    public final void disconnect() {
        StompFrame disconnectFrame = new StompFrame("DISCONNECT");
        this.send(codec.encode(disconnectFrame));
        socket.close(1000, null);
        this.state = StompState.Completed;
    }

    public final void send(String frame) {
        String now = DateTimeFormatter.ofPattern("HH:mm:ss").format(LocalDateTime.now());
        socket.send(frame);
    }
}
