/*
 * Captures the clock, timeout, policy and config of a RequestState at construction, together with
 * a ConverterScope. After that, every getter returns these stored values and never asks the
 * request state again. The request state and the scope must both be non-null.
 */
package valvovia;

import java.util.Objects;

public final class SessionSnapshot extends SessionSnapshotBase {

    public final ConverterScope scope;
    public final Clock clock;
    public final Long timeoutMillis;
    public final SessionPolicy policy;
    public final SessionConfig config;

    public SessionSnapshot(RequestState requestState, ConverterScope converterScope) {
        // Throws on a null request state before any getter is read.
        requestState.getClass();
        scope = (ConverterScope) Objects.requireNonNull(converterScope);
        clock = requestState.getClock();
        // The timeout is a boxed Long and may be null if the request state returns null.
        timeoutMillis = requestState.getTimeoutMillis();
        policy = requestState.getPolicy();
        config = requestState.getConfig();
    }

    @Override
    public Long getTimeoutMillis() {
        return timeoutMillis;
    }

    @Override
    public Clock getClock() {
        return clock;
    }

    @Override
    public SessionConfig getConfig() {
        return config;
    }

    @Override
    public SessionPolicy getPolicy() {
        return policy;
    }

    @Override
    public ConverterScope getScope() {
        return scope;
    }

}
