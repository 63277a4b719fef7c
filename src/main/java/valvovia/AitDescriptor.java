/*
 * Metadata2 value holding a control code and a URL; toString renders both as
 * Ait(controlCode=…,url=…), finished by StringBuilders.appendAndBuild.
 */
package valvovia;

public final class AitDescriptor implements Metadata2 {
    public final int controlCode;
    public final String url;

    public AitDescriptor(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("Ait(controlCode=").append(this.controlCode).append(",url="), this.url, ")");
    }
}
