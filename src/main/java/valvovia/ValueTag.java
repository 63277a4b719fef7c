package valvovia;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Labels a value with a non-empty type name, an optional name and an id drawn from a shared atomic
 * counter. create derives the type name from a class. toString builds the type, "<", then whatever
 * si4.appendAndBuild adds for the id and ">", followed by ": (name)" when a name is set.
 */
public final class ValueTag {
    public static final AtomicLong counter;
    public final String type;
    public final String name;
    public final long id;

    static {
        counter = new AtomicLong();
    }

    public ValueTag(String type, String name, long id) {
        ia1.require("empty type", !type.isEmpty());
        this.type = type;
        this.name = name;
        this.id = id;
    }

    public static ValueTag create(Class owner, String name) {
        String typeName;
        String simpleName = owner.getSimpleName();
        // An empty simple name, as with anonymous classes, falls back to the full name minus the
        // package and its dot, so "a.b.Outer$1" becomes "Outer$1".
        if(simpleName.isEmpty()) {
            String fullName = owner.getName();
            typeName = fullName.substring(owner.getPackage().getName().length() + 1);
        }
        else {
            typeName = simpleName;
        }
        // incrementAndGet makes the first id 1 and gives each call a distinct id, even across
        // threads.
        return new ValueTag(typeName, name, ValueTag.counter.incrementAndGet());
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(this.type);
        builder.append("<");
        String prefix = si4.appendAndBuild(this.id, ">", builder);
        StringBuilder result = new StringBuilder(prefix);
        String name = this.name;
        if(name != null) {
            result.append(": (");
            result.append(name);
            result.append(')');
        }
        return result.toString();
    }
}
