/*
 * List of SortableEntry items kept in ascending key priority, with the backing list created on
 * first use when it starts null. The FilterConfig constructor fills the list with content filters
 * instead: three bound filters plus network filters chosen by SDK level. kind records which
 * constructor ran, and only kind 0 gives a custom toString, one entry per line.
 */
package valvovia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

public final class SortedEntryList {
  public final int kind;
  public ArrayList entries;

  public SortedEntryList(FilterConfig config) {
    this.kind = 2;
    config.getClass();
    int defaultValue = ConstraintConfig.DEFAULT_VALUE;
    ArrayList arrayList =
        CollectionsKt.mutableListOf(
            new ContentFilter[] {
              new BoundFilter(config.clock, 0),
              new BoundFilter(config.timer, 1),
              new BoundFilter(config.store, 4)
            });
    // Below API 28, four filters watch the config's networkState, and a null networkState fails at
    // requireNonNull. From API 28 on, a single callback filter on the system ConnectivityManager
    // replaces them.
    if (Build.VERSION.SDK_INT < 28) {
      NetworkState networkState = config.networkState;
      arrayList.addAll(
          (Collection)
              CollectionsKt.listOf(
                  new ConfigHolder5[] {
                    new BoundFilter(Objects.requireNonNull(networkState), 2),
                    new BoundFilter(networkState, 3),
                    new PollingFilter(networkState),
                    new RetryFilter(networkState)
                  }));
    } else {
      Context context = config.context;
      context.getClass();
      Object systemService = context.getSystemService("connectivity");
      // A missing connectivity service throws here rather than later inside the filter.
      systemService.getClass();
      arrayList.add(new NetworkCallbackFilter((ConnectivityManager) systemService));
    }
    this.entries = arrayList;
  }

  // Keeps entries ordered by priority; equal priorities keep their insertion order.
  public void add(SortableEntry sortableEntry2) {
    if (this.entries == null) {
      this.entries = new ArrayList<>();
    }
    int i = 0;
    // Example: with priorities [1, 2, 2, 5], a new entry of priority 2 stops at index 3, giving
    // [1, 2, 2, 2, 5]; each insert scans linearly.
    while (i < this.entries.size()
        && ((SortableEntry) this.entries.get(i)).key.priority <= sortableEntry2.key.priority) {
      i++;
    }
    this.entries.add(i, sortableEntry2);
  }

  public void addAll(SortedEntryList sortedEntryList) {
    if (sortedEntryList.entries != null) {
      if (this.entries == null) {
        this.entries = new ArrayList<>(sortedEntryList.entries.size());
      }
      // Entries go in one at a time through add, so the source's entries are merged into this
      // list's priority order.
      for (SortableEntry entry : (ArrayList<SortableEntry>) sortedEntryList.entries) {
        add(entry);
      }
    }
  }

  @Override
  public String toString() {
    switch (kind) {
      case 0:
        // An unfilled kind 0 list prints as an empty string; otherwise every entry, including the
        // last, ends with a newline.
        if (entries == null) {
          return "";
        }
        StringBuilder builder = new StringBuilder();
        for (SortableEntry entry : (ArrayList<SortableEntry>) entries) {
          builder.append(entry.toString());
          builder.append('\n');
        }
        return builder.toString();
      default:
        return super.toString();
    }
  }

  public SortedEntryList(EntrySource source) {
    this.kind = 1;
    this.entries = new ArrayList<>(1);
  }

  public SortedEntryList() {
    this.kind = 0;
    this.entries = null;
  }
}
