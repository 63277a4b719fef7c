/*
 * Links a tab layout to a view pager: attach registers a page-change callback on the pager, a
 * tab-selected listener on the tabs and an adapter data observer, then rebuilds the tabs. detach
 * undoes those registrations and clears the references, and refreshTabs builds one tab per adapter
 * item, each set up by the configurator. attach needs the pager to have an adapter already and
 * must not run twice without a detach in between.
 */
package valvovia;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public final class TabLayoutMediator {
    public RecyclerView.Adapter<?> adapter;
    public boolean attached;
    public final boolean autoRefresh;
    public TabPageChangeCallback pageChangeCallback;
    public final boolean smoothScroll;
    public final TabConfigurator tabConfigurator;
    public final TabLayout tabLayout;
    public TabSelectedListener tabSelectedListener;
    public final ViewPager2 viewPager;
    public AdapterObserver adapterObserver;

    public TabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager2, boolean z, TabConfigurator tabConfigurator) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
        // Since this is true, attach registers the adapter observer and detach unregisters it.
        this.autoRefresh = true;
        this.smoothScroll = z;
        this.tabConfigurator = tabConfigurator;
    }

    public final void attach() {
        // A second attach is reported as an illegal state instead of adding duplicate callbacks.
        if (this.attached) {
            DispatchAdapter.throwIllegalState("TabLayoutMediator is already attached");
            return;
        }
        RecyclerView.Adapter adapter = this.viewPager.getAdapter();
        this.adapter = adapter;
        if (adapter != null) {
            // attached is set only once an adapter exists; with no adapter the method reports an
            // illegal state and registers nothing.
            this.attached = true;
            ViewPager2 viewPager2 = this.viewPager;
            TabLayout tabLayout = this.tabLayout;
            TabPageChangeCallback callback = new TabPageChangeCallback(tabLayout);
            this.pageChangeCallback = callback;
            viewPager2.b(callback);
            TabSelectedListener listener = new TabSelectedListener(this.viewPager, this.smoothScroll);
            this.tabSelectedListener = listener;
            ArrayList arrayList = tabLayout.M;
            if (!arrayList.contains(listener)) {
                arrayList.add(listener);
            }
            if (this.autoRefresh) {
                AdapterObserver observer = new AdapterObserver(this, 3);
                this.adapterObserver = observer;
                this.adapter.registerAdapterDataObserver(observer);
            }
            refreshTabs();
            this.tabLayout.l(this.viewPager.getCurrentItem(), 0.0f, true, true, true);
            return;
        }
        DispatchAdapter.throwIllegalState("TabLayoutMediator attached before ViewPager2 has an adapter");
    }

    public final void detach() {
        if (!this.attached) {
            return;
        }
        if (this.autoRefresh) {
            RecyclerView.Adapter<?> adapter = this.adapter;
            // The observer is unregistered only while an adapter reference is still held.
            if (adapter != null) {
                adapter.unregisterAdapterDataObserver(this.adapterObserver);
                this.adapterObserver = null;
            }
        }
        this.tabLayout.M.remove(this.tabSelectedListener);
        this.viewPager.g(this.pageChangeCallback);
        this.tabSelectedListener = null;
        this.pageChangeCallback = null;
        // Clearing the adapter and resetting the flag lets attach run again, possibly against a
        // new adapter.
        this.adapter = null;
        this.attached = false;
    }

    public final void refreshTabs() {
        TabLayout tabLayout = this.tabLayout;
        tabLayout.i();
        RecyclerView.Adapter<?> adapter = this.adapter;
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            // One tab per adapter item; the configurator gets each tab and its position before the
            // tab is handed to the layout.
            for (int i = 0; i < itemCount; i++) {
                TabEntry tab = tabLayout.g();
                this.tabConfigurator.onConfigureTab(tab, i);
                tabLayout.a(tab, false);
            }
            if (itemCount > 0) {
                // The target position is the pager's current item clamped to the last tab, so
                // current item 7 with 5 tabs gives 4, and selection changes only when that differs
                // from the selected tab.
                int tabCount = tabLayout.getTabCount() - 1;
                int min = Math.min(this.viewPager.getCurrentItem(), tabCount);
                if (min != tabLayout.getSelectedTabPosition()) {
                    tabLayout.j(tabLayout.f(min), true);
                }
            }
        }
    }
}
