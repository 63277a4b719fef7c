/*
 * Loads a ControlsState through ConfigLoader and keeps it in a volatile field, using
 * double-checked locking so that later getConfig calls return it without taking the lock. After
 * each load, the status code decides the follow-up work. Most statuses make sure the environment
 * is ready and queue ConfigTask jobs on the environment executor. In non-strict mode, a fresh load
 * with an empty token is swapped for default values. refresh runs a separate asynchronous fetch
 * for the same name and hands the mapped response to the loader through LoaderCallback.
 */
package valvovia;

import android.content.Context;
import android.os.StrictMode;

public final class CachedConfig {
    public static final TaggedDelegate DELEGATE = new TaggedDelegate(21);
    public static final SourceHolder5 DEFAULT_SOURCE;
    public final ConfigEnvironment environment;
    public final String name;
    public final boolean strict;
    public final Codec codec;
    /**
     * Null until getConfig stores a result. It is volatile so that the unlocked first read in
     * getConfig sees a fully built state published by another thread.
     */
    public volatile ControlsState config;
    public final SeriesPlayerPresenter presenter;
    public final ConfigLoader loader;

    static {
        ConfigFunctions nameFactory = ConfigFunctions.NAME_FROM_CONTEXT;
        int defaultFlags = Codec.DEFAULT_FLAGS;
        CodecVariant variant = CodecVariant.DEFAULT;
        DEFAULT_SOURCE = new SourceHolder5(nameFactory, false, variant);
    }

    /**
     * When the source has no name, the source's factory builds one from the context and it is
     * written back into the source. Every later CachedConfig built from the same SourceHolder5,
     * such as the shared DEFAULT_SOURCE, then reuses that name without calling the factory again.
     */
    public CachedConfig(ConfigEnvironment environment, SourceHolder5 source) {
        this.environment = environment;
        Context context = environment.context;
        String name = source.name;
        if(name == null) {
            name = (String)source.nameFactory.apply(context);
            source.name = name;
        }
        this.name = name;
        this.strict = source.strict;
        this.codec = source.codec;
        this.config = null;
        this.presenter = new SeriesPlayerPresenter(25);
        this.loader = new ConfigLoader(environment, this.name);
    }

    // loads the config once and caches it for later calls
    public final ControlsState getConfig() {
        // Fast path: once a state is cached, a call costs one volatile read and no lock.
        ControlsState current = this.config;
        if(current == null) {
            ControlsState loaded;
            synchronized(this) {
                // Re-read under the lock so that a thread which waited while another thread loaded
                // does not load a second time.
                loaded = this.config;
                if(loaded == null) {
                    // allowThreadDiskWrites relaxes the thread's StrictMode policy and returns the
                    // previous one. The finally block restores that policy even if load throws.
                    StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskWrites();
                    try {
                        loaded = this.loader.load();
                    }
                    finally {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    // statuses 17 and 18 skip the follow-up work
                    int code = ((FetchStatus)loaded.status).code - 2;
                    if(code != 15 && code != 16) {
                        ConfigEnvironment environment = this.environment;
                        environment.initializer.ensureReady();
                        // In this branch (not strict, loader not stale, empty token), a mode 0
                        // ConfigTask is queued and the caller gets default values paired with the
                        // loaded status in place of the loaded values.
                        if(!this.strict && !this.loader.isStale() && ((String)loaded.token).isEmpty()) {
                            environment.executor().execute(new ConfigTask(this, 0));
                            ConfigValues defaults = ConfigValues.defaults();
                            FetchStatus status = (FetchStatus)loaded.status;
                            loaded = new ControlsState(defaults, status);
                        }
                        else {
                            // Otherwise a mode 2 task is queued and the loaded values are
                            // dispatched with this codec and name. A mode 1 task is added only
                            // when the loader reports stale data.
                            environment.executor().execute(new ConfigTask(this, 2));
                            environment.dispatcher.dispatch((ConfigSnapshot)loaded.values, this.codec, this.name);
                            if(this.loader.isStale()) {
                                environment.executor().execute(new ConfigTask(this, 1));
                            }
                        }
                    }
                    // In strict mode, a result with status code 17 is returned but not cached, so
                    // the next call loads again. Every other outcome is cached, including the
                    // default-values replacement.
                    if(!this.strict || ((FetchStatus)loaded.status).code != 17) {
                        this.config = loaded;
                    }
                }
            }
            return loaded;
        }
        return current;
    }

    /**
     * Returns without waiting for the fetch. The response reaches the loader only through
     * LoaderCallback, and the cached config field is not touched here.
     */
    public final void refresh() {
        ConfigLoader loader = this.loader;
        ConfigEnvironment loaderEnvironment = loader.environment;
        ConfigClient client = (ConfigClient)loaderEnvironment.clientProvider.get();
        String name = loader.name;
        RequestService service = client.service;
        RequestBuilder builder = RequestBuilder.newBuilder();
        FetchRequest request = new FetchRequest();
        request.name = name;
        builder.body = request;
        PendingCall call = service.call(0, builder.build());
        RequestOptions options = new RequestOptions();
        ResultFuture future = ConfigClient.toFuture(call.execute(ImmediateExecutor.INSTANCE, options));
        ConfigFunctions mapper = ConfigFunctions.RESPONSE_MAPPER;
        TaskExecutor executor = loaderEnvironment.executor();
        int mode = AbstractTransformFuture.DEFAULT_MODE;
        // RESPONSE_MAPPER is applied to the raw response once the future completes, running on the
        // loader environment's executor.
        MappedFuture mapped = new MappedFuture(future, mapper);
        future.addListener(mapped, PermissionUtils.wrapExecutor(executor, mapped));
        LoaderCallback callback = new LoaderCallback(loader, 1);
        ConfigEnvironment environment = this.environment;
        // The mapped result then goes through LoaderCallback in mode 1, and a CompletionListener
        // is attached to the transformed future; both run on this environment's executor.
        AbstractTransformFuture.transform(mapped, callback, environment.executor()).addListener(new CompletionListener(8, this, mapped, false), environment.executor());
    }
}
