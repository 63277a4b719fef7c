/*
 * Message type with five int settings whose defaults are set in the constructor, plus one shared
 * default instance that is registered with GeneratedMessageBase when the class loads.
 * dynamicMethod maps a numeric request to a marker byte, message metadata, a new instance, a
 * builder, the default instance, or a lazily built parser.
 */
package valvovia;

public final class ConfigMessage2 extends GeneratedMessageBase {

    private static final ConfigMessage2 DEFAULT_INSTANCE;
    /**
     * Built on first request in dynamicMethod; volatile so the double-checked locking there
     * publishes a fully constructed parser to other threads.
     */
    private static volatile MessageParser PARSER;
    private int bitField0;
    private int firstSetting;
    private int secondSetting;
    private int thirdSetting;
    private int fourthSetting;
    private int fifthSetting;

    static {
        ConfigMessage2 instance = new ConfigMessage2();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage2.class, instance);
    }

    /**
     * Every new instance starts from these values, and that includes DEFAULT_INSTANCE, which is
     * created this way in the static block.
     */
    public ConfigMessage2() {
        this.firstSetting = 14;
        this.secondSetting = 11;
        this.thirdSetting = 60;
        this.fourthSetting = 13;
        this.fifthSetting = 11;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Dispatch is on method - 1, so method 1 reaches case 0 and method 7 reaches case 6. Any
        // value with no case falls through to throw null, which raises NullPointerException.
        switch(method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new RawMessageInfo(ConfigMessage2.DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ""});
            }
            case 3: {
                return new ConfigMessage2();
            }
            case 4: {
                return new ConfigMessage2Builder(ConfigMessage2.DEFAULT_INSTANCE);
            }
            case 5: {
                return ConfigMessage2.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser = ConfigMessage2.PARSER;
                if(parser == null) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each building a parser.
                    synchronized(ConfigMessage2.class) {
                        parser = ConfigMessage2.PARSER;
                        if(parser == null) {
                            parser = new DefaultMessageParser(ConfigMessage2.DEFAULT_INSTANCE);
                            ConfigMessage2.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw null;
    }
}
