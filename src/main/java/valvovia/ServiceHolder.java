/*
 * ServiceState variant carrying one FieldsSerializable service, fixed at construction.
 */
package valvovia;

public final class ServiceHolder extends ServiceState {
    public final FieldsSerializable service;

    public ServiceHolder(FieldsSerializable service) {
        this.service = service;
    }
}
