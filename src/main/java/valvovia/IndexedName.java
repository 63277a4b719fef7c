/*
 * A name under a parent class id, with a numeric id, that can produce numbered variants of itself.
 */
package valvovia;

public abstract class IndexedName {
    public final ClassId parent;
    public final String name;
    public final int id;

    public IndexedName(ClassId parent, String name, int id) {
        parent.getClass();
        this.parent = parent;
        this.name = name;
        this.id = id;
    }

    /**
     * Appends the index to the name. For example, "arg" with index 2 gives "arg2".
     */
    public final Name indexed(int index) {
        StringBuilder sb = new StringBuilder(name);
        sb.append(index);
        return Name.of(sb.toString());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.parent);
        sb.append('.');
        // Renders the parent, a dot, and then the name via HashUtils.appendAndReturn.
        return HashUtils.appendAndReturn(sb, this.name, 'N');
    }
}
