/*
 * Produces a text dump of work specs for diagnostics. For each spec it runs three
 * DbQueries.perform lookups on separate store databases: the system id by generation id, then the
 * names and the tags by spec id. A list of n specs therefore costs 3n queries, run in list order.
 */
package valvovia;

import androidx.work.impl.model.WorkSpec;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class WorkDiagnostics {
    public static final int DEFAULT_FLAGS = 0;

    static {
        LogTags.makeTag("DiagnosticsWrkr");
    }

    /**
     * Builds one tab-separated line per work spec: id, worker class, system id, state,
     * comma-joined names and comma-joined tags, and returns the lines joined in list order.
     */
    public static final String dumpWork(final WorkNameStore nameStore, final WorkTagStore tagStore, final SystemIdStore systemIdStore, final List list) {
        final StringBuilder rows = new StringBuilder();
        for (final WorkSpec workSpec : (List<WorkSpec>) list) {
            // The system id is looked up by the generation id's spec id and generation, not by
            // workSpec.id alone.
            final WorkGenerationId generationId = WorkIds.generationIdOf(workSpec);
            final String str = workSpec.id;
            final String str2 = generationId.workSpecId;
            final int i = generationId.generation;
            SystemIdRecord systemIdRecord = (SystemIdRecord) DbQueries.perform(systemIdStore.database, true, false, new SystemIdQuery(str2, i, 0));
            // When no record exists, append(Object) writes the text "null" in the system id
            // column.
            Integer numValueOf = systemIdRecord != null ? Integer.valueOf(systemIdRecord.systemId) : null;
            String strT = kotlin.collections.CollectionsKt.joinToString((Iterable) (List) DbQueries.perform(nameStore.database, true, false, new KeyedFunction(str, 16)), ",", "", "", -1, "...", null);
            String strT2 = kotlin.collections.CollectionsKt.joinToString((Iterable) (List) DbQueries.perform(tagStore.database, true, false, new KeyedFunction(str, 28)), ",", "", "", -1, "...", null);
            // Each row starts with a newline and ends with a tab, so a non-empty result begins
            // with "\n" and an empty list yields "".
            StringBuilder sb = StringBuilders.of("\n", str, "\t ");
            sb.append(workSpec.workerClassName);
            sb.append("\t ");
            sb.append(numValueOf);
            sb.append("\t ");
            sb.append(workSpec.state.name());
            sb.append("\t ");
            sb.append(strT);
            sb.append("\t ");
            sb.append(strT2);
            sb.append('\t');
            rows.append(sb);
        }
        return rows.toString();
    }
}
