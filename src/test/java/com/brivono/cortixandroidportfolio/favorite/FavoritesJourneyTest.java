/*
 * Tests favourites under Robolectric against the LocalApp rule's server. openFavorites launches
 * CortixActivity and reaches the folder list through the drawer. addSiteAndAssetToNewFolder calls
 * showAddFavoriteFragment on FavoriteContainerFragment directly to put the fixed SITE and ASSET
 * into a new folder. Swipes are made by calling each list's ItemTouchHelper callback, read by
 * reflection, instead of a gesture. Each test checks the texts shown, the bookmark manager held by
 * CortixApplication, and the preference the server returns for the stored token.
 */
package com.brivono.cortixandroidportfolio.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import bookmarks.models.AssetBookmark;
import bookmarks.models.SiteBookmark;

import com.brivono.cortixandroidportfolio.CortixApplication;
import com.brivono.cortixandroidportfolio.ShellHost;
import com.brivono.cortixandroidportfolio.ShellTestSupport;
import com.brivono.cortix.storageprovider.StorageProvider;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The favourites jobs, from a launch of the real CortixActivity against the local server: the
 * drawer's Favorites opens the folder list; sites and assets are added through the sheet their
 * screens open (IContentParentFragment.showAddFavoriteFragment); each change is saved to the
 * user preference "favorites" on the server and read back on the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShellTestSupport.FreshApp.class)
public class FavoritesJourneyTest {
    /**
     * Its first value, Boston main, is the name the folder lists and the name the server's saved
     * favorites must contain. Tapping it opens the site's screen with Browse Equipment.
     */
    private static final SiteBookmark SITE = new SiteBookmark("Boston main", "Boston General Hospital", "LOC-1001",
            "6f1c2a10-0001-4b7e-9a01-000000000001", "Multi-Service-Customer", "ORG-100", "ORG-100", "CT-5001",
            "SUB-HVAC-5001", "2023-01-01^2026-12-31", "HVAC Performance", "SB-HVAC");
    /**
     * Its first value, North chiller, is the listed name. Tapping it opens the asset's screen for
     * service SUB-HVAC-5001.
     */
    private static final AssetBookmark ASSET = new AssetBookmark("North chiller", "Chiller 1",
            "a0000001-0000-4000-8000-000000000101", "Multi-Service-Customer", "CT-5001", "SUB-HVAC-5001",
            "Boston General Hospital", "6f1c2a10-0001-4b7e-9a01-000000000001", "ORG-100");
    @Rule
    public final ShellTestSupport.LocalApp app = new ShellTestSupport.LocalApp();

    /** Start (region, sign-in, EULA and group preference on the first start), then the drawer's Favorites. */
    private ShellHost openFavorites(boolean firstStart) {
        // A later start finds the stored token and region, so only a first start taps through the
        // region, sign-in and EULA.
        ShellHost host = ShellHost.launch().idle();
        if (firstStart) host.tap("insights.platform.example").tap("Done").tap("Accept");
        // Apply is tapped only if the group preference screen appears.
        if (host.texts().contains("Apply")) host.tap("Apply");
        return host.tap("Open navigation drawer").tap("Favorites");
    }

    /**
     * Depth-first search through each fragment and then its child fragments. It returns the first
     * fragment of the given type, or null if there is none.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /**
     * Starts the search at the top activity's support fragment manager. The cast requires the top
     * activity to be a FragmentActivity.
     */
    private static <T extends Fragment> T find(ShellHost host, Class<T> type) {
        return find(((FragmentActivity) host.top()).getSupportFragmentManager(), type);
    }

    /** Types into the text field of the dialog on top. */
    private static void type(String text) {
        // The most recently shown dialog, which here is the folder-name dialog opened by "Create
        // new folder".
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = edit(dialog.getWindow().getDecorView());
        field.setText(text);
    }

    /**
     * Depth-first search of the view tree for the first EditText. Returns null when the tree holds
     * none.
     */
    private static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private String savedFavorites() {
        // Sends the stored token as the authorization header, so the server answers for the
        // signed-in user. An empty token is sent if none is stored.
        String token = StorageProvider.getInstance(RuntimeEnvironment.getApplication(), "prefs").getString("token_key", "");
        return ShellTestSupport.get(app.server, token, "v1", "users", "preference", "getPreferenceByAppNameAndUserId");
    }

    /** From the add sheet of a site: creates [folder] and adds the site, then the asset, to it. */
    private void addSiteAndAssetToNewFolder(ShellHost host, String folder) {
        FavoriteContainerFragment container = find(host, FavoriteContainerFragment.class);
        // The sheet opens over the current screen. The callback is left empty, because the tests
        // read results from the screen and the server instead.
        container.showAddFavoriteFragment(false, SITE, d -> { });
        host.idle().tap("Create new folder");
        type(folder);
        // The first OK confirms the folder name, tapping the folder selects it, and the second OK
        // adds SITE to it.
        host.tap("OK").tap(folder).tap("OK");
        container.showAddFavoriteFragment(true, ASSET, d -> { });
        // The folder already exists, so the asset sheet only needs it selected and confirmed.
        host.idle().tap(folder).tap("OK");
        host.tap("My Favorite").tap("Back"); // the list made anew, as after a site's or an asset's screen
    }

    @Test
    public void folderWithSiteAndAssetIsListedSavedAndReadBackOnNextStart() {
        ShellHost host = openFavorites(true);
        assertTrue(host.screen(), host.texts().contains("My Favorite"));
        addSiteAndAssetToNewFolder(host, "Plant A");
        assertTrue(host.screen(), host.texts().contains("Plant A"));
        String saved = savedFavorites();
        assertTrue(saved, saved.contains("Plant A") && saved.contains("Boston main") && saved.contains("North chiller"));
        CortixApplication app = (CortixApplication) RuntimeEnvironment.getApplication();
        // The user held by CortixApplication still has Multi-Service-Customer as the selected
        // group after the favourites are saved.
        assertEquals("Multi-Service-Customer", app.getAuthenticatedUser().getAttributes().getSelectedGroup().getId());

        // A second launch in the same test reads the folders back from the server. Plant A then
        // lists both entries and the site's hospital name.
        ShellHost next = openFavorites(false).tap("Plant A");
        assertTrue(next.screen(), next.texts().containsAll(Arrays.asList("Boston main", "North chiller", "Boston General Hospital")));
    }

    /** The swipe handler the folder screen attached to its list. */
    private static ItemTouchHelper.Callback swipeHandler(RecyclerView list) throws Exception {
        // Takes the list's first item decoration as its ItemTouchHelper. mCallback is private, so
        // it is read by reflection to call the swipe handler without a drag.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(helper);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, Class<?> type) {
        // Only rows currently laid out are searched. If none matches the type, an AssertionError
        // fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (type.isInstance(holder)) return holder;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void swipeRemovesSiteAndSaves() throws Exception {
        ShellHost host = openFavorites(true);
        addSiteAndAssetToNewFolder(host, "Plant A");
        host.tap("Plant A");
        // The folder content fragment's root view is the RecyclerView itself.
        RecyclerView list = (RecyclerView) find(host, FavoriteFolderContentFragment.class).requireView();
        ItemTouchHelper.Callback handler = swipeHandler(list);
        // Movement flags of 0 mean the header row cannot be swiped at all.
        assertEquals("headers do not swipe", 0, handler.getMovementFlags(list, row(list, FolderContentHeaderViewHolder.class)));
        // Calling onSwiped with LEFT stands for the site row being swiped away. idle then lets the
        // save and redraw finish.
        handler.onSwiped(row(list, FolderContentSiteItemViewHolder.class), ItemTouchHelper.LEFT);
        host.idle();
        assertFalse(host.screen(), host.texts().contains("Boston main"));
        assertTrue(host.screen(), host.texts().contains("North chiller"));
        String saved = savedFavorites();
        assertFalse(saved, saved.contains("Boston main"));
        assertTrue(saved, saved.contains("North chiller"));
    }

    @Test
    public void failedSaveRevertsTheSwipe() throws Exception {
        ShellHost host = openFavorites(true);
        addSiteAndAssetToNewFolder(host, "Plant A");
        host.tap("Plant A");
        RecyclerView list = (RecyclerView) find(host, FavoriteFolderContentFragment.class).requireView();
        // Stopping the server makes the save that follows the swipe fail.
        app.server.stop();
        swipeHandler(list).onSwiped(row(list, FolderContentAssetItemViewHolder.class), ItemTouchHelper.LEFT);
        host.idle();
        assertTrue(host.screen(), host.texts().containsAll(Arrays.asList("Boston main", "North chiller")));
        CortixApplication app = (CortixApplication) RuntimeEnvironment.getApplication();
        // The bookmark manager still holds one asset in Plant A, so the failed save also undid the
        // removal in memory, not only on screen.
        assertEquals(1, app.getBookmarkManager().getBookmarkedAsset("Plant A").size());
    }

    @Test
    public void tapOnFolderSiteAndAssetOpensTheirScreens() {
        ShellHost host = openFavorites(true);
        addSiteAndAssetToNewFolder(host, "Plant A");
        // The folder's site opens the site screen, and after Back the asset opens its service
        // screen.
        host.tap("Plant A").tap("Boston main");
        assertTrue(host.screen(), host.texts().contains("Browse Equipment"));
        host.tap("Back").tap("North chiller");
        assertTrue(host.screen(), host.texts().contains("Service:SUB-HVAC-5001"));
    }

    @Test
    public void swipeDeletesFolderAndSaves() throws Exception {
        ShellHost host = openFavorites(true);
        addSiteAndAssetToNewFolder(host, "Plant A");
        RecyclerView list = (RecyclerView) find(host, FavoriteFolderListFragment.class).requireView();
        // On the folder list, a folder's row is its FolderItemHeaderViewHolder. Swiping it deletes
        // the whole folder, and the server copy no longer names it.
        swipeHandler(list).onSwiped(row(list, FolderItemHeaderViewHolder.class), ItemTouchHelper.LEFT);
        host.idle();
        assertFalse(host.screen(), host.texts().contains("Plant A"));
        assertFalse(savedFavorites().contains("Plant A"));
    }

    @Test
    public void emptyFolderNameIsRefused() {
        ShellHost host = openFavorites(true);
        find(host, FavoriteContainerFragment.class).showAddFavoriteFragment(false, SITE, d -> { });
        // OK is tapped with the name field left empty.
        host.idle().tap("Create new folder").tap("OK");
        assertEquals("Please enter a folder name", ShadowToast.getTextOfLatestToast());
        CortixApplication app = (CortixApplication) RuntimeEnvironment.getApplication();
        // Only My Favorite, the folder listed before anything was added, exists afterwards.
        assertEquals(Collections.singletonList("My Favorite"), app.getBookmarkManager().getBookmarkFolders());
        // No favorites preference was saved at all, so the server's answer does not contain the
        // word.
        assertFalse(savedFavorites().contains("favorites"));
    }
}
