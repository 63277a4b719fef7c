package valvovia;

public abstract class NamedEntry implements Metadata2 {
    public final String name;

    public NamedEntry(final String name) {
        this.name = name;
    }

    /**
     * Only the name is returned, so logs and concatenation show the bare name.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
