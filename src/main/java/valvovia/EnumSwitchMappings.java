/*
 * Builds int tables once at class load that map an enum constant's ordinal to a 1-based case
 * number, leaving 0 in any slot not set. Each table is sized by its enum's current constant count
 * and filled by literal index, so slot k holds k + 1.
 */
package valvovia;

public abstract class EnumSwitchMappings {

    public static final int[] $SwitchMap$valvovia$ContentKind;
    public static final int[] $SwitchMap$valvovia$MessageLevel;

    static {
        // Example: with three ContentKind constants this yields {1, 2, 3}; a fourth constant would
        // leave slot 3 at 0.
        int[] kindMap = new int[ContentKind.values().length];
        // Only NoSuchFieldError is caught; if an enum has fewer constants than the highest literal
        // index, the ArrayIndexOutOfBoundsException escapes and class initialization fails.
        try {
            kindMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kindMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kindMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] actionMap = new int[ContentAction.values().length];
        try {
            actionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] filterMap = new int[ContentFilter.values().length];
        try {
            filterMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            filterMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            filterMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$valvovia$ContentKind = filterMap;
        int[] levelMap = new int[MessageLevel.values().length];
        try {
            levelMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Reading MessageLevel.WARNING inside the try means a missing constant is caught as
            // NoSuchFieldError, and the slot stays 0.
            MessageLevel level = MessageLevel.WARNING;
            levelMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MessageLevel level = MessageLevel.WARNING;
            levelMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$valvovia$MessageLevel = levelMap;
        int[] stateMap = new int[ViewState.values().length];
        try {
            stateMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] modeMap = new int[ViewMode.values().length];
        try {
            modeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] eventMap = new int[ViewEvent.values().length];
        try {
            eventMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            eventMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            eventMap[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
