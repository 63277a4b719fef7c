/*
 * Chooses the stack-getter implementation once, when the class loads. Each name in
 * STACK_GETTER_CLASS_NAMES is tried in order: the class is loaded, checked to be a Placeholder
 * subclass and created through its no-argument constructor. The first that succeeds is kept, so
 * STACK_GETTER is set exactly once and is not null.
 */
package valvovia;

public abstract class StackGetterFactory {

    public static final String[] STACK_GETTER_CLASS_NAMES = {"com.google.common.flogger.util.StackWalkerStackGetter", "com.google.common.flogger.util.JavaLangAccessStackGetter"};
    public static final Placeholder STACK_GETTER;

    static {
        // The first stack getter that can be instantiated wins; otherwise fall back to the default one.
        Placeholder placeholder;
        int i = 0;
        while (true) {
            // The bound 2 matches the number of names in the array, so a new name also needs this
            // limit raised.
            if (i >= 2) {
                placeholder = new Placeholder();
                break;
            }

            String str = STACK_GETTER_CLASS_NAMES[i];
            placeholder = null;

            try {
                // Any Throwable is swallowed, including a missing class, a class that is not a
                // Placeholder subclass, or a failing constructor. In each case the loop simply
                // moves on to the next name.
                placeholder = (Placeholder) Class.forName(str).asSubclass(Placeholder.class).getDeclaredConstructor(null).newInstance(null);
            } catch (Throwable th) {
            }
            if (placeholder != null) {
                break;
            }
            i++;
        }
        STACK_GETTER = placeholder;
    }
}
