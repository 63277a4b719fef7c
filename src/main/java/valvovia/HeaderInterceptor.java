package valvovia;

import org.koin.core.scope.Scope;
import com.zenrorio.phoenix.core.drm.DrmManager;
import com.zenrorio.walle.DrmException;
import com.zenrorio.walle.Walle;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
   public final Dependencies dependencies;

   public HeaderInterceptor(ServiceContainer serviceResolver) {
      this.dependencies = serviceResolver.dependencies;
   }

   @Override
   public final Response intercept(Interceptor.Chain chain) throws IOException {
      Request.Builder newBuilder = chain.request().newBuilder();
      ((DrmManager)((Scope)this.dependencies.scope).get(ReflectionFactory.factory.kotlinClass(DrmManager.class), null, null)).getClass();
      Map headers;
      try {
         headers = Walle.Companion_2.getHeaders(0L);
      } catch (DrmException e) {
         e.getCode();
         e.getMessage();
         // No DRM headers could be produced, so the request goes out without them.
         headers = EmptyMapHolder.EMPTY;
      }

      Iterator iterator = headers.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         newBuilder.header((String)entry.getKey(), (String)entry.getValue());
      }

      return chain.proceed(newBuilder.build());
   }
}
