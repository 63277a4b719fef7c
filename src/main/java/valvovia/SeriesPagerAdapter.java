/*
 * ViewPager2 adapter that shows one fragment per Season. submitList diffs the new seasons against
 * the current list with DiffUtil, replaces the list and dispatches the changes. A changed season
 * arrives as a bind payload, and onBindViewHolder then finds the live child fragment that shows
 * that season and passes the new Season to its episodes view model instead of recreating the page.
 * Item ids are the season id parsed as a long, with the position as fallback, and containsItem
 * applies the same rule.
 */
package valvovia;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import com.zenrorio.phoenix.core.model.ui.series.Season;
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import okhttp3.internal._UtilCommonKt;

/**
 * Adapter is responsible for paging serial
 */
public final class SeriesPagerAdapter extends FragmentStateAdapter {

    public final SeriesDetailFragment fragment;
    /**
     * Backing list that submitList changes in place; every position refers to an index in it.
     */
    public final ArrayList<Season> items = new ArrayList<>();
    public final Function1<Season, Fragment> fragmentFactory;
    /**
     * Used to pick out season fragments among the host fragment's child fragments.
     */
    public final KClass fragmentClass;

    static {
        Reflection.getOrCreateKotlinClass(SeriesPagerAdapter.class).getSimpleName();
    }

    public SeriesPagerAdapter(final SeriesDetailFragment fragment, final KClass fragmentClass, final Function1<Season, Fragment> fragmentFactory) {
        super(fragment);
        this.fragment = fragment;
        this.fragmentClass = fragmentClass;
        this.fragmentFactory = fragmentFactory;
    }

    @Override
    public final Fragment createFragment(final int position) {
        final Season item = this.getItem(position);
        // The factory's result is cast to SeasonFragment, so the factory must return one.
        return (SeasonFragment) this.fragmentFactory.invoke(item);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(final int position) {
        // A non-numeric id falls back to the position. For example, id "42" gives 42, and id "s1"
        // at position 3 gives 3.
        final String id = this.getItem(position).getId();
        return _UtilCommonKt.toLongOrDefault(id, position);
    }

    @Override
    public final boolean containsItem(final long itemId) {
        // Rebuilds each id with its current index as the fallback, the same way getItemId does, so
        // a stored id matches only a season that still produces it.
        int intPosition = 0;
        for (Season item : items) {
            String id = item.getId();
            int position = intPosition++;
            if (_UtilCommonKt.toLongOrDefault(id, position) == itemId) {
                return true;
            }
        }
        return false;
    }

    public final Season getItem(final int position) {
        // getOrNull returns null for an out-of-range position instead of throwing.
        final Season item = (Season) kotlin.collections.CollectionsKt.getOrNull(items, position);
        // A missing item throws NullPointerException, with the position in the message.
        if (item != null) {
            return item;
        }
        throw new NullPointerException("Can't find item at position " + position);
    }

    @Override
    public final void onBindViewHolder(final FragmentViewHolder holder, final int position, final List<Object> payloads) {
        final FragmentViewHolder fragmentHolder = (FragmentViewHolder) holder;
        // The base binding runs first. Empty payloads mean a full bind with nothing more to push.
        super.onBindViewHolder(fragmentHolder, position, payloads);
        if (payloads.isEmpty()) return;
        final Season item = this.getItem(position);
        final List fragments = this.fragment.getChildFragmentManager().getFragments();
        final Iterator iterator = fragments.iterator();
        Object element;
        // Searches for the first child fragment of fragmentClass whose selected season id, parsed
        // like getItemId with this position as fallback, equals this item's id. element stays null
        // when nothing matches.
        while (true) {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }
            element = iterator.next();
            final Fragment f = (Fragment)element;
            if (Reflection.getOrCreateKotlinClass(f.getClass()).equals(this.fragmentClass)) {
                final String seasonId = ((SeasonFragment)f).getSelectedSeason().getSeasonId();
                final long fallback = position;
                if (_UtilCommonKt.toLongOrDefault(seasonId, fallback) == _UtilCommonKt.toLongOrDefault(item.getId(), fallback)) {
                    break;
                }
            }
        }
        final Fragment found = (Fragment)element;
        if (found != null) {
            final SeasonFragment seasonFragment = (SeasonFragment)found;
            Objects.toString(item);
            final SeasonEpisodesViewModel episodesViewModel = seasonFragment.getEpisodesViewModel();
            // Updates the data of the page already shown rather than replacing its fragment.
            episodesViewModel.updateSeason(item);
        }
    }

    public final void submitList(final List newList) {
        kotlin.collections.CollectionsKt.joinToString(newList, "\n", "\n", "", -1, "...", null);
        final ArrayList oldList = this.items;
        newList.equals(oldList);
        // The diff must be computed before the list is cleared. Done afterwards, it would compare
        // the new list against itself and report no changes.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SeasonsDiffCallback(oldList, newList));
        oldList.clear();
        oldList.addAll(newList);
        // AdapterListUpdateCallback turns the diff into notify calls on this adapter. Changed
        // seasons carry their payload into onBindViewHolder above.
        diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
    }
}

/** Two season lists compared by season id, and a season's contents by equality (a changed season is rebound with a payload). */
final class SeasonsDiffCallback extends ListDiffCallback {
    private final List oldList;
    private final List newList;

    SeasonsDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return ((Season) oldList.get(oldItemPosition)).getId().equals(((Season) newList.get(newItemPosition)).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The new Season is the payload that onBindViewHolder passes to the season fragment.
        return newList.get(newItemPosition);
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }
}
