package valvovia;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.phoenix.ui.screen.series.detail.SeriesNavigationFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import okhttp3.internal._UtilCommonKt;

/**
 * Adapter is responsible for paging serial
 */
public final class SeriesPagerAdapter extends FragmentAdapterBase {

    public final SeriesNavigationFragment fragment;
    public final ArrayList<SeriesItem> items = new ArrayList<>();
    public final CaseDispatchFunction fragmentFactory;
    public final ClassType fragmentClass;

    static {
        ReflectionFactory.factory.classOf(SeriesPagerAdapter.class).getSimpleName();
    }

    public SeriesPagerAdapter(final SeriesNavigationFragment fragment, final ClassType fragmentClass, final CaseDispatchFunction fragmentFactory) {
        super(fragment);
        this.fragment = fragment;
        this.fragmentClass = fragmentClass;
        this.fragmentFactory = fragmentFactory;
    }

    @Override
    public final Fragment createFragment(final int position) {
        final SeriesItem item = this.getItem(position);
        // The factory result must be a SeasonFragment; any other type fails the cast.
        return (SeasonFragment) this.fragmentFactory.invoke(item);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(final int position) {
        // An id that parses as a long becomes the stable id; otherwise the position is used. For
        // example, id "12" gives 12, and an unparsable id at position 3 gives 3.
        final String id = this.getItem(position).id;
        return _UtilCommonKt.toLongOrDefault(id, position);
    }

    @Override
    public final boolean containsItem(final long itemId) {
        // Must compute ids exactly as getItemId does, with the same per-item position fallback, or
        // existing ids are not recognised.
        int intPosition = 0;
        for (SeriesItem item : items) {
            String id = item.id;
            int position = intPosition++;
            if (_UtilCommonKt.toLongOrDefault(id, position) == itemId) {
                return true;
            }
        }
        return false;
    }

    public final SeriesItem getItem(final int position) {
        final SeriesItem item = (SeriesItem) kotlin.collections.CollectionsKt.getOrNull(items, position);
        // A missing item ends in Failures.fail, with the position in the message.
        if (item != null) {
            return item;
        }
        Failures.fail(StringConcat.concat(position, "Can't find item at position "));
        return null;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, final List payloads) {
        final FragmentHolder fragmentHolder = (FragmentHolder) holder;
        super.onBindViewHolder(fragmentHolder, position, payloads);
        // A full rebind stops after the base bind. Only a payload update pushes the item into an
        // existing season fragment.
        if (payloads.isEmpty()) return;
        final SeriesItem item = this.getItem(position);
        final List fragments = this.fragment.d().c.I();
        final Iterator iterator = fragments.iterator();
        Object element;
        while (true) {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }
            element = iterator.next();
            final Fragment f = (Fragment)element;
            // Matches a fragment by class and by selected season id, using the same position
            // fallback as getItemId.
            if (ReflectionFactory.factory.classOf(f.getClass()).equals(this.fragmentClass)) {
                final String seasonId = ((SeriesItem) ((SeasonFragment)f).selectedSeason.getValue()).id;
                final long fallback = position;
                if (_UtilCommonKt.toLongOrDefault(seasonId, fallback) == _UtilCommonKt.toLongOrDefault(item.id, fallback)) {
                    break;
                }
            }
        }
        final Fragment found = (Fragment)element;
        if (found != null) {
            final SeasonFragment seasonFragment = (SeasonFragment)found;
            Objects.toString(item);
            final EpisodesViewModel episodesViewModel = seasonFragment.getEpisodesViewModel();
            // If no fragment matches, the update is not applied anywhere.
            episodesViewModel.seasonState.updateState(null, item);
        }
    }

    public final void submitList(final List newList) {
        kotlin.collections.CollectionsKt.joinToString(newList, "\n", "\n", "", -1, "...", null);
        final ArrayList oldList = this.items;
        newList.equals(oldList);
        // The diff is computed against the old contents before they are replaced. Clearing first
        // would diff against an empty list.
        final DiffResult diffResult = MapUtils.calculateDiff(new ListDiffCallback(oldList, newList));
        oldList.clear();
        oldList.addAll(newList);
        // Dispatch happens after the contents are replaced, so getItemCount already reports the
        // new size when observers are notified.
        diffResult.dispatchUpdatesTo(new AdapterUpdateCallback(this));
    }
}
