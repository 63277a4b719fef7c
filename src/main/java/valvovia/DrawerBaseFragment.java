/*
 * Base fragment for screens inside the main drawer. It unlocks the drawer while the fragment is
 * resumed and locks it closed while paused, and it launches the filter and search screens.
 * setToolbarTitle sets the title and passes the toolbar, the drawer and the top-level destination
 * ids built from MainNavigationEvent entries to one navigation helper, which both the destination
 * listener and the navigation button use.
 */
package valvovia;

import android.content.Context;
import android.content.Intent;

import com.zenrorio.phoenix.ui.screen.search.SearchActivity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity;
import com.zenrorio.phoenix.views.toolbar.AppToolbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public abstract class DrawerBaseFragment extends BaseFragment {

    public DrawerBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onResume() {
        super.onResume();
        DrawerLayout drawerLayout = getDrawerLayout();
        if (drawerLayout != null) {
            // This runs after super.onResume; the drawer can only be reached when MainActivity
            // hosts the fragment, and otherwise nothing changes.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DrawerLayout drawerLayout = getDrawerLayout();
        if (drawerLayout != null) {
            // LOCK_MODE_LOCKED_CLOSED closes an open drawer and stops it being swiped open while
            // the fragment is not resumed.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public final DrawerLayout getDrawerLayout() {
        Object activity = getActivity();
        // Any other host, or no activity at all, gives null, so callers must allow for a missing
        // drawer.
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            return mainActivity.getDrawerBinding().drawerLayout;
        }
        return null;
    }

    public void openFilters() {
        Context context = getContext();
        // A fragment with no context skips the launch without any error.
        if (context == null) {
            return;
        }
        FiltersLauncher.start(context);
    }

    public void openSearch() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    public final void setToolbarTitle(int title) {
        View view = getView();
        // With no view yet the lookup gives null, which matches neither branch below and ends in
        // the ClassCastException.
        View toolbarView = view != null ? view.findViewById(com.zenrorio.tricoloronline.mobile.R.id.app_toolbar) : null;

        Toolbar toolbar;
        // AppToolbar wraps a plain Toolbar: the title goes on the wrapper, but the navigation
        // wiring below uses its inner toolbar.
        if (toolbarView instanceof AppToolbar) {
            ((AppToolbar) toolbarView).setTitle(title);
            toolbar = ((AppToolbar) toolbarView).getInnerToolbar();
        } else if (toolbarView instanceof Toolbar) {
            toolbar = (Toolbar) toolbarView;
            toolbar.setTitle(title);
        } else throw new ClassCastException("You must pass id of AppToolbar or Toolbar views");


        Iterable pages = MainNavigationEvent.ENTRIES;
        // collectionSizeOrDefault presizes the list from the number of entries, or uses 10 when
        // the iterable is not a Collection.
        Collection navActionIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(pages, 10));

        for (Object item : pages) {
            MainNavigationEvent page = (MainNavigationEvent) item;
            navActionIds.add(Integer.valueOf(page.menuItemId));
        }
        // toSet drops duplicate menu item ids.
        Set navActions = CollectionsKt.toSet((Iterable) navActionIds);

        final DrawerLayout drawerLayout = getDrawerLayout();
        // The navigation pages are the top-level destinations of the toolbar
        Set topLevelIds = new HashSet();
        topLevelIds.addAll(navActions);
        final AnnotationArray2 navResolver = new AnnotationArray2(topLevelIds, drawerLayout, new DrawerNavigationCallback());

        NavController navigator = NavHostFragment.findNavController(this);
        // The listener gets the same resolver as the click handler, so menu switching and up
        // navigation share one top-level set and one drawer.
        navigator.addOnDestinationChangedListener(new ToolbarMenuSwitcher(toolbar, navResolver));

        toolbar.setNavigationOnClickListener(v -> navResolver.navigateUp(navigator));
        toolbar.setNavigationContentDescription(com.zenrorio.tricoloronline.mobile.R.string.nav_content_description);
    }

    public final void setupToolbarMenu(AppToolbar appToolbar) {
        // The two items differ only in their icon and in the number passed to
        // MenuItemClickListener along with this fragment.
        appToolbar.setMenu(CollectionsKt.listOf(new AppToolbarMenuItem[]{
                new AppToolbarMenuItem(
                        Integer.valueOf(com.zenrorio.tricoloronline.mobile.R.drawable.v_ic_action_filter),
                        null, true, false, null,
                        new MenuItemClickListener(this, 0),
                        null
                ),
                new AppToolbarMenuItem(
                        Integer.valueOf(com.zenrorio.tricoloronline.mobile.R.drawable.v_ic_action_search),
                        null, true, false, null,
                        new MenuItemClickListener(this, 1),
                        null
                )
        }));
    }
}
