/*
 * Immutable value that pairs a CrashReport with its session id and the file that holds it. equals,
 * hashCode and toString are based on all three fields.
 */
package valvovia;

import java.io.File;

public final class CrashReportSession {
    public final CrashReport report;
    public final String sessionId;
    public final File reportFile;

    public CrashReportSession(CrashReport crashReport, String str, File file) {
        this.report = crashReport;
        // Only sessionId is checked here, and a null one makes construction fail with
        // NullPointerException.
        if (str == null) {
            throw new NullPointerException("Null sessionId");
        }
        this.sessionId = str;
        this.reportFile = file;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CrashReportSession) {
            CrashReportSession crashReportSession = (CrashReportSession) obj;
            if (this.report.equals(crashReportSession.report) && this.sessionId.equals(crashReportSession.sessionId) && this.reportFile.equals(crashReportSession.reportFile)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field hash is folded in by XOR and then multiplied by 1000003, so objects that are
        // equal under equals always give equal hashes.
        return ((((this.report.hashCode() ^ 1000003) * 1000003) ^ this.sessionId.hashCode()) * 1000003) ^ this.reportFile.hashCode();
    }

    @Override
    public final String toString() {
        return "CrashlyticsReportWithSessionId{report=" + this.report + ", sessionId=" + this.sessionId + ", reportFile=" + this.reportFile + "}";
    }
}
