package valvovia;

/**
 * Holds a message prototype, an info string and an object table, and decodes a flags integer from
 * the first chars of the string. syntax() maps the flags to 1 when bit 0 is set, otherwise 3 when
 * bit 2 is set, otherwise 2.
 */
public final class RawMessageInfo2 {
    public final MessagePrototype schemeBase;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo2(MessagePrototype defaultInstance, String info, Object[] objects) {
        this.schemeBase = defaultInstance;
        this.info = info;
        this.objects = objects;
        char first = info.charAt(0);
        if(first < 0xD800) {
            this.flags = first;
            return;
        }
        // Larger values are spread over several chars, 13 bits per char.
        int index = 1;
        int value = first & 0x1FFF;
        int shift = 13;
        char next;
        while(true) {
            int nextIndex = index + 1;
            next = info.charAt(index);
            if(next < 0xD800) {
                break;
            }
            value |= (next & 0x1FFF) << shift;
            shift += 13;
            index = nextIndex;
        }
        // The first char below 0xD800 ends the run and supplies the top bits. For example, chars
        // 0xD801 then 0x0002 give 1 | 2 << 13 = 16385.
        this.flags = next << shift | value;
    }

    public final int syntax() {
        int flags = this.flags;
        if((flags & 1) != 0) {
            return 1;
        }
        return (flags & 4) == 4 ? 3 : 2;
    }
}
