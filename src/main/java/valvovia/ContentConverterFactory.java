/*
 * Supplies Retrofit with body converters built from one shared kotlinx.serialization configuration
 * and media type. For each requested type it looks up a serializer in the configuration's
 * serializers module. Request bodies get a converter that also carries the media type, while
 * response bodies get one built from only the configuration and the serializer.
 */
package valvovia;

import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.KSerializer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ContentConverterFactory extends Converter.Factory {
    public final ResponseConverter config;
    public final MediaType mediaType;

    public ContentConverterFactory(ResponseConverter config, MediaType mediaType) {
        this.config = config;
        this.mediaType = mediaType;
    }

    @Override
    public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        ResponseConverter responseConverter = this.config;
        KSerializer serializer = SerializersKt.serializer(responseConverter.serializersModule, type);
        // Returning null tells Retrofit that this factory cannot handle the type, so Retrofit
        // moves on to the next registered converter factory.
        if (serializer == null) {
            return null;
        }
        return new RequestBodyConverter(this.mediaType, responseConverter, serializer, 6);
    }

    @Override
    public final Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        ResponseConverter responseConverter = this.config;
        KSerializer serializer = SerializersKt.serializer(responseConverter.serializersModule, type);
        if (serializer == null) {
            return null;
        }
        return new TaskCallbackAdapter(2, responseConverter, serializer);
    }
}
