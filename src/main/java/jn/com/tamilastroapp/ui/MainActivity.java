/*
 * Shows a navigation drawer and swaps a fragment into the main container according to which drawer
 * item is selected. The current selection is held in three fields: group id, item id and title.
 * onSaveInstanceState writes them and onCreate reads them back, and itemSelection turns them into
 * a fragment. The horoscope ("palangal") drawer entries are filled in from DataStore records,
 * matched by their position in PALANGAL_MENU_ITEM_IDS. When a sign is tapped in
 * ZodaicGridFragment, its data and the tap location are passed to PredictionsWebActivity through
 * intent extras.
 */
package jn.com.tamilastroapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import jn.com.tamilastroapp.R;
import jn.com.tamilastroapp.common.DataStore;
import jn.com.tamilastroapp.common.Utils;
import jn.com.tamilastroapp.model.PalangalMenuItem;
import jn.com.tamilastroapp.model.ZodaicSign;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, JothidarFragment.OnFragmentInteractionListener, ZodaicGridFragment.OnZodaicSelectedListener {

  private static final String APP_URL = "https://play.google.com/store/apps/details?id=jn.com.tamilastroapp";
  /**
   * Milliseconds to wait after a drawer tap before acting on it, so the drawer's close animation
   * starts before the fragment swap or the share and rate actions.
   */
  private static final int NAVDRAWER_LAUNCH_DELAY = 250;
  /**
   * An id's position in this array is the index passed to DataStore.getPalangalMenuItem, so
   * nav_palangal03 maps to stored item 2.
   */
  private static final int[] PALANGAL_MENU_ITEM_IDS = {
          R.id.nav_palangal01,
          R.id.nav_palangal02,
          R.id.nav_palangal03,
          R.id.nav_palangal04,
          R.id.nav_palangal05,
          R.id.nav_palangal06,
          R.id.nav_palangal07,
          R.id.nav_palangal08,
          R.id.nav_palangal09,
          R.id.nav_palangal10,
          R.id.nav_palangal11,
          R.id.nav_palangal12,
          R.id.nav_palangal13,
          R.id.nav_palangal14,
          R.id.nav_palangal15
  };
  private DrawerLayout drawer;
  private ActionBarDrawerToggle drawerToggle;
  private Toolbar toolbar;
  private NavigationView navigationView;
  private Context context;
  private SharedPreferences mAppPreferences;
  private DataStore mDataStore;
  private FirebaseAnalytics mFirebaseAnalytics;
  private Handler handler;
  /**
   * These three selection fields always change together, and they are saved and restored under the
   * keys "SELECTED_GROUP_ID", "SELECTED_ID" and "SELECTED_ITEM_TITLE".
   */
  private int mSelectedItemId;
  private int mSelectedGroupId;
  private String mSelectedItemTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);
    context = this;

    // Same preference file name as PredictionsWebActivity.
    mAppPreferences = context.getSharedPreferences("tamil_astro_app", Context.MODE_PRIVATE);
    handler = new Handler();
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    mDataStore = new DataStore(mAppPreferences);

    AppBrain.init(context);
    // Initialize the Mobile Ads SDK
    MobileAds.initialize(context, getResources().getString(R.string.ad_zodaic_sign_index_bottom));
    MobileAds.initialize(context, getResources().getString(R.string.ad_guru_details_bottom));
    MobileAds.initialize(context, getResources().getString(R.string.ad_jothidar_contact_bottom));
    MobileAds.initialize(context, getResources().getString(R.string.ad_palangal_bootom));
    MobileAds.initialize(context, getResources().getString(R.string.ad_palangal_open));

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    // The toggle links the toolbar's drawer icon to the drawer, and syncState makes the icon match
    // the drawer's current open or closed state.
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawer.setDrawerListener(toggle);
    toggle.syncState();

    navigationView = (NavigationView) findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);

    // Must run after navigationView is assigned, because it reads that view's menu.
    buildMenu();

    // On a first launch the first palangal entry is selected. Its title stays null if DataStore
    // has no record at index 0, and in that case the action bar title is left unchanged.
    if (savedInstanceState == null) {
      mSelectedGroupId = R.id.grp_palangal;
      mSelectedItemId = PALANGAL_MENU_ITEM_IDS[0];
      PalangalMenuItem palangalMenuItem = getSelectedPalangalItem(mSelectedItemId);
      if (palangalMenuItem != null) {
        mSelectedItemTitle = palangalMenuItem.getDisplayText();
      } else {
        mSelectedItemTitle = null;
      }
    } else {
      mSelectedGroupId = savedInstanceState.getInt("SELECTED_GROUP_ID");
      mSelectedItemId = savedInstanceState.getInt("SELECTED_ID");
      mSelectedItemTitle = savedInstanceState.getString("SELECTED_ITEM_TITLE");
    }

    // This also runs after recreation, so it replaces the container's current fragment with a new
    // instance for the restored selection.
    itemSelection(mSelectedGroupId, mSelectedItemId);
    if (mSelectedItemTitle != null) {
      getSupportActionBar().setTitle(mSelectedItemTitle);
    }
  }

  @Override
  public void onBackPressed() {
    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else {
      super.onBackPressed();
      // isFinishing is true only when the super call closed the activity. The interstitial is
      // therefore offered only when leaving this screen, not when the drawer is closed.
      if (isFinishing()) {
        AppBrain.getAds().maybeShowInterstitial(context);
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    savedInstanceState.putInt("SELECTED_GROUP_ID", mSelectedGroupId);
    savedInstanceState.putInt("SELECTED_ID", mSelectedItemId);
    savedInstanceState.putString("SELECTED_ITEM_TITLE", mSelectedItemTitle);
    super.onSaveInstanceState(savedInstanceState);
  }

  @Override
  public boolean onNavigationItemSelected(final MenuItem item) {

    // Close the drawer first and then perform the selection action
    drawer.closeDrawer(GravityCompat.START);
    // The Runnable runs on this activity's handler after the delay. It reads the captured item and
    // the selection fields at that time, not at the time of the tap.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (item.getItemId() == R.id.nav_share) {
          // The numbers 4 and 5 (and 2 in itemSelection) are the analytics item ids used for these
          // menu actions.
          logMenuSelectionEvent(4, R.string.share);
          Utils.share(context, APP_URL);
        } else if (item.getItemId() == R.id.nav_rate) {
          logMenuSelectionEvent(5, R.string.rate);
          Utils.rate(context, APP_URL);
        } else if (item.getItemId() != mSelectedItemId) {
          mSelectedGroupId = item.getGroupId();
          mSelectedItemId = item.getItemId();
          // For palangal entries this title is the display text that buildMenu gave the item.
          mSelectedItemTitle = item.getTitle().toString();
          itemSelection(item.getGroupId(), mSelectedItemId);
          getSupportActionBar().setTitle(mSelectedItemTitle);
        }
      }
    }, NAVDRAWER_LAUNCH_DELAY);

    return true;
  }

  private void buildMenu() {
    Menu menu = navigationView.getMenu();

    // Stored count is a long; the stored items are indices 0 to count-1, one for each of the 15
    // menu ids.
    long palangalMenuItemCount = mAppPreferences.getLong("palangal_menu_item_count", 0);
    MenuItem menuItem;
    PalangalMenuItem menuData;
    // Item i gets its title and is made visible only when DataStore returns a record. Otherwise
    // the item keeps the state its menu layout gives it.
    for (int i = 0; i < palangalMenuItemCount; i++) {
      menuData = mDataStore.getPalangalMenuItem(i);
      menuItem = menu.findItem(PALANGAL_MENU_ITEM_IDS[i]);
      if (menuData != null) {
        menuItem.setTitle(menuData.getDisplayText());
        menuItem.setVisible(true);
      }
    }

  }

  /**
   * The group is checked first, so any item in grp_palangal is resolved by its position in the id
   * array. Other items are matched by id alone, and an unmatched id is only logged.
   */
  private void itemSelection(int groupId, int selectedItemId) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.setCustomAnimations(R.anim.enter_from_left,
            R.anim.exit_to_left, R.anim.enter_from_right,
            R.anim.exit_to_right);

    Fragment fragment = null;

    // For example, nav_palangal02 gives position 1, and that stored item's base URL becomes the
    // grid fragment's argument. If there is no stored item, nothing is replaced.
    if (groupId == R.id.grp_palangal) {
      PalangalMenuItem palangalItem = getSelectedPalangalItem(selectedItemId);
      if (palangalItem != null) {
        fragment = ZodaicGridFragment.newInstance(palangalItem.getBaseUrl());
        fragmentTransaction.replace(R.id.fragment_container, fragment);
      }
    } else if (selectedItemId == R.id.nav_guru_bhagawan) {
      fragment = new GurubhagawanDetailsFragment();
      fragmentTransaction.replace(R.id.fragment_container, fragment);
      logMenuSelectionEvent(2, R.string.guru_bhagawan);
    } else if (selectedItemId == R.id.nav_jothidar) {
      fragment = new JothidarFragment();
      fragmentTransaction.replace(R.id.fragment_container, fragment);
    } else if (selectedItemId == R.id.nav_slogam) {
      fragment = new SlogamListFragment();
      fragmentTransaction.replace(R.id.fragment_container, fragment);
    } else {
      Log.d("BJL", "itemSelection-> default-> groupId: " + groupId + ", selectedItemId: " + selectedItemId);
    }

    // The transaction is committed only when a fragment was chosen, so an unmatched selection
    // leaves the container as it is.
    if (fragment != null) {
      fragmentTransaction.commit();
    }
  }

  /**
   * Logs a SELECT_CONTENT event. The numeric id is sent as a string, the name is resolved from the
   * string resource, and the content type is fixed to "menu".
   */
  private void logMenuSelectionEvent(int id, int name) {
    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + id);
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getResources().getString(name));
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "menu");
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
  }

  @Override
  public void onZodaicItemClicked(ZodaicSign zodaicSign, String baseUrl, int[] startingLocation) {
    Intent intent = new Intent(context, PredictionsWebActivity.class);
    // PredictionsWebActivity reads these extras. The sign id is joined to baseUrl to build the
    // page URL, and name and icon are read back as int resource ids.
    intent.putExtra(PredictionsWebActivity.ARG_REVEAL_START_LOCATION, startingLocation);
    intent.putExtra(PredictionsWebActivity.ARG_ZODAIC_ID, zodaicSign.id);
    intent.putExtra(PredictionsWebActivity.ARG_ZODAIC_NAME, zodaicSign.name);
    intent.putExtra(PredictionsWebActivity.ARG_ZODAIC_ICON, zodaicSign.icon);
    intent.putExtra(PredictionsWebActivity.ARG_BASE_URL, baseUrl);
    context.startActivity(intent);
    // Passing 0, 0 turns off the default window transition, so the new activity's reveal animation
    // from startingLocation is the only visible transition.
    overridePendingTransition(0, 0);
  }

  /**
   * Linear search over the id array. It returns null for ids outside the array, such as
   * nav_jothidar, or when DataStore has no record at the found position.
   */
  private PalangalMenuItem getSelectedPalangalItem(int menuItemId) {
    int position = -1;
    for (int i = 0; i < PALANGAL_MENU_ITEM_IDS.length; i++) {
      if (PALANGAL_MENU_ITEM_IDS[i] == menuItemId) {
        position = i;
        break;
      }
    }
    return position >= 0 ? mDataStore.getPalangalMenuItem(position) : null;
  }
}
