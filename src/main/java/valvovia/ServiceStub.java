/*
 * Abstract stub base. Its static factories create stubs through the given factory, passing call
 * options from f(gh1.c, ExecutionMode.BLOCKING).
 */
package valvovia;

public abstract class ServiceStub extends StubBase {
    public ServiceStub(q71 channel, j11 callOptions) {
        super(channel, callOptions);
    }

    public static <T extends StubBase> T newStub(c4 stubFactory, q71 channel) {
        // Uses j11.j as the call options when none are given.
        return newStub(stubFactory, channel, j11.j);
    }

    public static <T extends StubBase> T newStub(c4 stubFactory, q71 channel, j11 callOptions) {
        return (T) stubFactory.newStub(channel, callOptions.f(gh1.c, ExecutionMode.BLOCKING));
    }
}
