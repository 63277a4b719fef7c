/*
 * Keeps one process-wide analytics client whose work runs on a single background thread, so tasks
 * execute one at a time in the order they are submitted. getInstance builds it lazily with
 * double-checked locking on the class, and the constructor queues a logging task and registers
 * activity lifecycle callbacks. handleError and nextId feed work into the same executor, and
 * nextId blocks its caller for up to 500 ms waiting on it.
 */
package valvovia;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AnalyticsCore {

    public static volatile AnalyticsCore instance;

    public final ExecutorService executor;

    public final AppMeasurementSdk sdk;
    public boolean firebaseMissing;
    public volatile MeasurementProxy lastEvent;
    public final ArrayList listeners;
    public int opt;
    public volatile long timestamp;

    public AnalyticsCore(Context context, Bundle bundle) {
        WorkerThreadFactory workerThreadFactory = new WorkerThreadFactory(this);
        // One core thread, one maximum and an unbounded queue: tasks are queued rather than
        // rejected, and with core timeout allowed below, the thread ends after 60 seconds idle and
        // a new one starts on the next task.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), workerThreadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The wrapper hides the ThreadPoolExecutor, so its settings cannot be changed through this
        // field.
        this.executor = Executors.unconfigurableExecutorService(threadPoolExecutor);
        this.sdk = new AppMeasurementSdk(this);
        this.listeners = new ArrayList();
        // with a config value present but FirebaseAnalytics missing, nothing more is set up
        try {
            // A null lookup result throws here and is caught below, which lets setup continue;
            // only a present value with FirebaseAnalytics absent stops early.
            if (PlatformUtils.lookupConfigValue(context, AnimationSpecs.resolvePackage(context)) == null) {
                throw new IllegalStateException();
            }
            try {
                Class.forName("com.google.firebase.analytics.FirebaseAnalytics", false, AnalyticsCore.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                this.firebaseMissing = true;
                return;
            }
        } catch (IllegalStateException ignored) {
        }
        submitTask(new LogTask(this, context, bundle, 0));
        Application application = (Application) context.getApplicationContext();
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new LifecycleListener(this, 2));
    }

    public static AnalyticsCore getInstance(Context context, Bundle bundle) {
        Objects.requireNonNull(context, "null reference");
        if (instance == null) {
            synchronized (AnalyticsCore.class) {
                if (instance == null) {
                    // The bundle is copied, so the caller may change its own afterwards, and a
                    // null bundle becomes an empty one; later calls return the first instance and
                    // ignore their arguments.
                    instance = new AnalyticsCore(context, bundle == null ? new Bundle() : new Bundle(bundle));
                }
            }
        }
        return instance;
    }

    public final void submitTask(AnalyticsTask analyticsTask) {
        this.executor.execute(analyticsTask);
    }

    /**
     * z marks the analytics library as missing and suppresses logging; an error is logged only
     * when z is false and z2 is true.
     */
    public final void handleError(Exception exc, boolean z, boolean z2) {
        this.firebaseMissing |= z;
        if (z || !z2) {
            return;
        }
        submitTask(new LogTask(this, "Error with data collection. Data lost.", exc));
    }

    public final long nextId() {
        BlockingResult blockingResult = new BlockingResult();
        submitTask(new TaskHandler(this, blockingResult, 2));
        Long l = (Long) BlockingResult.extract(blockingResult.awaitResult(500L), Long.class);
        if (l != null) {
            return l.longValue();
        }
        // Fallback when no Long comes back within the 500 ms wait: a random long plus the running
        // counter, so with the counter at 3 the result is the random value plus 3.
        this.opt++;
        return new Random(System.nanoTime() ^ System.currentTimeMillis()).nextLong() + this.opt;
    }
}
