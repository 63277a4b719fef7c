package valvovia;

public final class LightweightException extends Throwable {
    public final int kind;

    public LightweightException(int i) {
        this.kind = i;
        // Throwable's constructor called fillInStackTrace before kind was set
        fillInStackTrace();
    }

    @Override // java.lang.Throwable
    public Throwable fillInStackTrace() {
        // Kinds 0, 5 and 6 skip capturing a stack trace, which keeps them cheap to create. Every
        // other kind records the trace as usual.
        switch (this.kind) {
            case 0:
            case 5:
            case 6:
                return this;
            default:
                return super.fillInStackTrace();
        }
    }

    public LightweightException(String str, int i) {
        super(str);
        this.kind = i;
        // Throwable's constructor called fillInStackTrace before kind was set
        fillInStackTrace();
    }
}
