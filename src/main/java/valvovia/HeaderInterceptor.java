/*
 * OkHttp interceptor that resolves DrmManager from the Koin scope and asks the DRM header source
 * for headers. It copies each header onto the outgoing request. A DrmException leaves the request
 * without DRM headers; any other exception is rethrown.
 */
package valvovia;

import com.zenrorio.phoenix.core.drm.DrmManager;
import com.zenrorio.walle.DrmException;
import com.zenrorio.walle.Walle;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.JvmClassMappingKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.koin.core.scope.Scope;

public final class HeaderInterceptor implements Interceptor {
   public final Scope scope;

   public HeaderInterceptor(Scope scope) {
      this.scope = scope;
   }

   @Override
   public final Response intercept(Interceptor.Chain chain) throws IOException {
      // Starting from the original request keeps all of its existing headers, apart from any whose
      // name matches a DRM header.
      Request.Builder newBuilder = chain.request().newBuilder();
      ((DrmManager)this.scope.get(JvmClassMappingKt.getKotlinClass(DrmManager.class), null, null)).getClass();
      Map headers;
      try {
         headers = Walle.Companion.getHeaders(0L);
      } catch (Exception ex) {
         // Walle throws DrmException (not declared to javac) when it has no headers.
         if (!(ex instanceof DrmException)) throw (RuntimeException) ex;
         DrmException e = (DrmException) ex;
         e.getCode();
         e.getMessage();
         // No DRM headers could be produced, so the request goes out without them.
         headers = MapsKt.emptyMap();
      }

      // After the DrmException path the map is empty, so the request is sent unchanged.
      Iterator iterator = headers.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         // header() replaces any existing value with the same name, so each DRM header name
         // appears once.
         newBuilder.header((String)entry.getKey(), (String)entry.getValue());
      }

      return chain.proceed(newBuilder.build());
   }
}
