/*
 * Encodes a client-info object into an encoder context as two named fields: a fixed Android
 * Firebase client type and the object's Android client info. The single shared instance holds no
 * state.
 */
package valvovia;

import java.io.IOException;

public final class AndroidClientInfoEncoder implements ObjectEncoder {
    public static final AndroidClientInfoEncoder INSTANCE = new AndroidClientInfoEncoder();
    public static final EncodingKey CLIENT_TYPE_KEY = EncodingKey.of("clientType");
    public static final EncodingKey ANDROID_CLIENT_INFO_KEY = EncodingKey.of("androidClientInfo");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ClientInfo clientInfo = (ClientInfo) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        ((ClientInfoImpl) clientInfo).getClass();
        objectEncoderContext.add(CLIENT_TYPE_KEY, ClientType.ANDROID_FIREBASE);
        objectEncoderContext.add(ANDROID_CLIENT_INFO_KEY, ((ClientInfoImpl) clientInfo).androidClientInfo);
    }
}
