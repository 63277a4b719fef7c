/*
 * Builds one RequestRegistry during class initialization, passes it to ConfigBlock(26).invoke,
 * then publishes it as sharedConfig.
 */
package valvovia;

public abstract class SharedConfigHolder {

    public static final RequestRegistry sharedConfig;

    static {
        ConfigBlock configBlock = new ConfigBlock(26);
        RequestRegistry requestRegistry = new RequestRegistry();
        configBlock.invoke(requestRegistry);
        sharedConfig = requestRegistry;
    }
}
