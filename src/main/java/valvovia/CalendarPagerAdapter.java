/*
 * Feeds a RecyclerView with one page per month, counted from the constraints' first page. The
 * constructor checks the page order and precomputes the page height. A position maps to a month by
 * adding the position to the first page's month, and the same offset gives each page its stable
 * ID. Pages are inflated from a labeled month layout, and binding sets the month title and looks
 * up the month grid.
 */
package valvovia;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.datepicker.MaterialCalendarGridView;
import com.zenrorio.tricoloronline.mobile.R;

import java.util.Calendar;

public final class CalendarPagerAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

    /**
     * Holds firstPage, lastPage, currentPage and monthCount. firstPage is the origin for every
     * position-to-month conversion.
     */
    public final ParcelableQuintuple constraints;
    public final pid dateSelector;
    public final ChannelSender listener;
    public yz7 currentMonth;
    public int selectedPosition = 0;
    public final int itemHeight;

    public CalendarPagerAdapter(ContextThemeWrapper contextThemeWrapper, ParcelableQuintuple parcelableQuintuple, pid dateSelector, ChannelSender channelSender) {
        yz7 firstPage = parcelableQuintuple.firstPage;
        yz7 lastPage = parcelableQuintuple.lastPage;
        yz7 currentPage = parcelableQuintuple.currentPage;
        // Requires firstPage <= currentPage <= lastPage, compared by their b fields. An equal pair
        // passes, and either violation throws before any field is set.
        if (firstPage.b.compareTo(currentPage.b) > 0) {
            throw new IllegalArgumentException("firstPage cannot be after currentPage");
        }
        if (currentPage.b.compareTo(lastPage.b) > 0) {
            throw new IllegalArgumentException("currentPage cannot be after lastPage");
        }
        int daysInWeek = DayAdapter.DAYS_IN_WEEK;
        // Day height times DAYS_IN_WEEK, plus one more day height in a fullscreen window. With a
        // 48 px day height and DAYS_IN_WEEK of 7, this is 336 px, or 384 px in fullscreen.
        this.itemHeight = (contextThemeWrapper.getResources().getDimensionPixelSize(R.dimen.mtrl_calendar_day_height) * daysInWeek) + (ThemeUtils.isWindowFullscreen(android.R.attr.windowFullscreen, contextThemeWrapper) ? contextThemeWrapper.getResources().getDimensionPixelSize(R.dimen.mtrl_calendar_day_height) : 0);
        this.constraints = parcelableQuintuple;
        this.dateSelector = dateSelector;
        this.listener = channelSender;
        this.currentMonth = currentPage;
        // Stable IDs need getItemId to give each month a distinct value, which the first-of-month
        // timestamp provides.
        setHasStableIds(true);
    }

    public final yz7 monthAt(int i) {
        Calendar calendar = UtcCalendars.fromOwnTimeZone(this.constraints.firstPage.b);
        // Field 2 is Calendar.MONTH. Position 0 is the first page's month, and position 13 is
        // thirteen months later, rolling over into the next year.
        calendar.add(2, i);
        return new yz7(calendar);
    }

    public final int positionOf(yz7 month) {
        return this.constraints.firstPage.g(month);
    }

    @Override
    public final int getItemCount() {
        return this.constraints.monthCount;
    }

    @Override
    public final long getItemId(int i) {
        Calendar calendar = UtcCalendars.fromOwnTimeZone(this.constraints.firstPage.b);
        calendar.add(2, i);
        // Field 5 is Calendar.DAY_OF_MONTH. Pinning day 1 makes the ID independent of which day of
        // the month the first page holds.
        calendar.set(5, 1);
        Calendar firstOfMonth = UtcCalendars.fromOwnTimeZone(calendar);
        firstOfMonth.get(2);
        firstOfMonth.get(1);
        firstOfMonth.getMaximum(7);
        firstOfMonth.getActualMaximum(5);
        firstOfMonth.getTimeInMillis();
        return firstOfMonth.getTimeInMillis();
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int i) {
        MonthViewHolder monthViewHolder = (MonthViewHolder) holder;
        ParcelableQuintuple parcelableQuintuple = this.constraints;
        Calendar calendar = UtcCalendars.fromOwnTimeZone(parcelableQuintuple.firstPage.b);
        calendar.add(2, i);
        yz7 month = new yz7(calendar);
        monthViewHolder.title.setText(month.f());
        MaterialCalendarGridView materialCalendarGridView = (MaterialCalendarGridView) monthViewHolder.gridContainer.findViewById(R.id.month_grid);
        if (materialCalendarGridView.a() != null && month.equals(materialCalendarGridView.a().month)) {
            materialCalendarGridView.invalidate();
            throw null;
        }
        new DayAdapter(month, parcelableQuintuple);
        throw null;
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mtrl_calendar_month_labeled, viewGroup, false);
        if (ThemeUtils.isWindowFullscreen(android.R.attr.windowFullscreen, viewGroup.getContext())) {
            // In a fullscreen window, each page is given width -1 and height itemHeight, and the
            // holder is built with true to match.
            linearLayout.setLayoutParams(new BaseLayoutParams(-1, this.itemHeight));
            return new MonthViewHolder(linearLayout, true);
        }
        return new MonthViewHolder(linearLayout, false);
    }
}
