/*
 * Bookkeeping for one address under a child balancer: it creates the subchannel for that address
 * through the given factory, hands the factory a StateListener tied to this entry, and starts out
 * CONNECTING with a picker that yields PickOutcome.EMPTY.
 */
package valvovia;

public final class AddressEntry {

    public final ChildBalancer balancer;
    public final ChildBalancer parent;
    /**
     * picker and state are the only fields that can change after construction; the balancer,
     * address and subchannel stay fixed.
     */
    public HandlerFactory picker;
    public final Object address;
    public final NodeInvalidator subchannel;
    public TransportState state;

    public AddressEntry(ChildBalancer childBalancer, Object address, SubchannelFactory subchannelFactory) {
        this.balancer = childBalancer;
        this.parent = childBalancer;
        this.picker = new FixedResultPicker(PickOutcome.EMPTY);
        this.address = address;
        this.subchannel = subchannelFactory.create(new StateListener(this));
        this.state = TransportState.CONNECTING;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Address = ");
        builder.append(this.address);
        builder.append(", state = ");
        builder.append(this.state);
        builder.append(", picker type: ");
        builder.append(this.picker.getClass());
        builder.append("");
        builder.append(this.subchannel);
        return builder.toString();
    }
}
