/*
 * Shows one zodiac sign's prediction page in a WebView below a collapsing header with the sign's
 * name, icon and star. onCreate reads the sign from the intent extras, builds the page URL and
 * wires up the views. On a fresh start, a reveal background grows from the location that was
 * tapped in the previous screen. Until onStateChange reports STATE_FINISHED the content stays
 * hidden. After that the header slides in and the page loads, or a reload panel appears when there
 * is no network. A banner ad loads at once, and an interstitial is requested up front and shown on
 * back if it has loaded.
 */
package jn.com.tamilastroapp.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import jn.com.tamilastroapp.R;
import jn.com.tamilastroapp.common.Utils;
import jn.com.tamilastroapp.view.RevealBackgroundView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PredictionsWebActivity extends AppCompatActivity
        implements RevealBackgroundView.OnStateChangeListener {

  /**
   * Extra keys. MainActivity.onZodaicItemClicked fills the reveal location, id, name, icon and
   * base URL.
   */
  public static final String ARG_REVEAL_START_LOCATION = "reveal_start_location";
  public static final String ARG_ZODAIC_ID = "ZODAIC_ID";
  public static final String ARG_ZODAIC_NAME = "ZODAIC_NAME";
  public static final String ARG_ZODAIC_ICON = "ZODAIC_ICON";
  public static final String ARG_BASE_URL = "BASE_URL";
  public static final String ARG_DRAWING_START_LOCATION = "arg_drawing_start_location";
  /**
   * Start delay in milliseconds for the tab slide-in in animateUserProfileOptions.
   */
  private static final int USER_OPTIONS_ANIMATION_DELAY = 300;
  private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();
  TabLayout tlUserProfileTabs;
  ImageView ivUserProfilePhoto;
  RelativeLayout contentRoot;
  Toolbar toolbar;
  /**
   * Built once in onCreate, then loaded by loadURL both when the reveal finishes and on each
   * reload tap.
   */
  String url;
  int zodaicId;
  View vUserDetails;
  RevealBackgroundView vRevealBackground;
  View vUserProfileRoot;
  private int avatarSize;
  private Handler handler;
  private TextView tvZodaicName;
  private TextView tvStart;
  private WebView webView;
  private ProgressBar pbLoading;
  private LinearLayout llReloadContainer;
  private TextView tvFailureMsg;
  private SharedPreferences preferences;
  private Context context;
  private Button btnReload;
  private InterstitialAd mInterstitialAd;
  private boolean isAdShown = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_predictions_web);

    context = this;
    handler = new Handler();
    preferences = context.getSharedPreferences("tamil_astro_app", Context.MODE_PRIVATE);
    //ADMOB
    AdView mAdViewBottom = (AdView) findViewById(R.id.adViewBottom);
    AdRequest adRequestBottom = new AdRequest.Builder().build();
    mAdViewBottom.loadAd(adRequestBottom);

    mInterstitialAd = new InterstitialAd(this);
    mInterstitialAd.setAdUnitId(getString(R.string.ad_palangal_open));
    mInterstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
      }
    });
    // Requested early, so that the ad may have loaded by the time the user presses back.
    requestNewInterstitial();

    final int zodaicName;
    final int zodaicIcon;
    final String baseUrl;
    Bundle extras = getIntent().getExtras();
    // Without extras there is no sign to show. The activity finishes and returns before any view
    // setup, so no later setup step runs.
    if (extras == null) {
      finish();
      return;
    }
    zodaicId = extras.getInt(ARG_ZODAIC_ID);
    // Name and icon are int resource ids, which is why the name goes through getString and
    // TextView.setText(int).
    zodaicName = extras.getInt(ARG_ZODAIC_NAME);
    zodaicIcon = extras.getInt(ARG_ZODAIC_ICON);
    baseUrl = extras.getString(ARG_BASE_URL);
    // For example, zodaicId 3 gives baseUrl followed by "3.html". The base URL is used as given,
    // so it must already end where the file name starts.
    url = baseUrl + zodaicId + ".html";

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    avatarSize = getResources().getDimensionPixelSize(R.dimen.user_profile_avatar_size);

    final CollapsingToolbarLayout collapsingToolbar =
            (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
    tlUserProfileTabs = (TabLayout) findViewById(R.id.tlUserProfileTabs);
    ivUserProfilePhoto = (ImageView) findViewById(R.id.ivUserProfilePhoto);
    vUserDetails = findViewById(R.id.vUserDetails);
    vUserProfileRoot = findViewById(R.id.vUserProfileRoot);
    tvZodaicName = (TextView) findViewById(R.id.tvZodaicName);
    tvStart = (TextView) findViewById(R.id.tvStart);

    collapsingToolbar.setTitleEnabled(true);
    collapsingToolbar.setTitle(getString(zodaicName));
    collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
    // The expanded title is transparent, so the toolbar title appears only when the header is
    // collapsed. While expanded, tvZodaicName shows the name instead.
    collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.transparent));
    Glide.with(this)
            .load(zodaicIcon)
            .bitmapTransform(new CropCircleTransformation(this))
            .into(ivUserProfilePhoto);
    tvZodaicName.setText(zodaicName);
    // Utils maps the sign id to the string resource for its star text.
    tvStart.setText(Utils.getStarResource(zodaicId));

    // Adds three tabs, each with only the content description "Common" set.
    tlUserProfileTabs.addTab(tlUserProfileTabs.newTab().setContentDescription("Common"));
    tlUserProfileTabs.addTab(tlUserProfileTabs.newTab().setContentDescription("Common"));
    tlUserProfileTabs.addTab(tlUserProfileTabs.newTab().setContentDescription("Common"));

    vRevealBackground = (RevealBackgroundView) findViewById(R.id.vRevealBackground);
    webView = (WebView) findViewById(R.id.webview);
    // The custom client keeps link navigation inside this WebView and drives the loading
    // indicator.
    webView.setWebViewClient(new MyWebViewClient());
    webView.getSettings().setJavaScriptEnabled(true);
    pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
    llReloadContainer = (LinearLayout) findViewById(R.id.ll_reload_container);
    tvFailureMsg = (TextView) findViewById(R.id.tv_failure_msg);

    btnReload = (Button) findViewById(R.id.btn_reload);
    // The retry goes through loadURL, so the network check runs again before any request.
    btnReload.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadURL();
      }
    });
    // This must come after every view is assigned, because the reveal callbacks change webView,
    // vUserProfileRoot and tlUserProfileTabs.
    setupRevealBackground(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The ad is shown after the super call has begun closing the activity. If the ad has not
    // loaded, back simply closes.
    if (mInterstitialAd.isLoaded()) {
      mInterstitialAd.show();
    }
  }

  private void requestNewInterstitial() {
    // Clears the shown flag, then starts a new load on the same InterstitialAd instance.
    isAdShown = false;
    AdRequest adRequest = new AdRequest.Builder().build();
    mInterstitialAd.loadAd(adRequest);
  }

  private void setupRevealBackground(Bundle savedInstanceState) {
    vRevealBackground.setOnStateChangeListener(this);
    // On a fresh start the reveal waits for the first pre-draw, so the view has its size. The
    // listener removes itself so the reveal starts only once. On recreation the view jumps
    // straight to its final frame.
    if (savedInstanceState == null) {
      final int[] startingLocation = getIntent().getIntArrayExtra(ARG_REVEAL_START_LOCATION);
      vRevealBackground.getViewTreeObserver().addOnPreDrawListener(
              new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                  vRevealBackground.getViewTreeObserver().removeOnPreDrawListener(this);
                  vRevealBackground.startFromLocation(startingLocation);
                  return true;
                }
              });
    } else {
      vRevealBackground.setToFinishedFrame();
    }
  }

  private void loadURL() {
    // With no connection the page is not requested. The WebView is hidden and the reload panel
    // shows the message.
    if (Utils.isNetworkConnectionAvailable(context)) {
      webView.setVisibility(View.VISIBLE);
      llReloadContainer.setVisibility(View.GONE);
      webView.loadUrl(url);
    } else {
      webView.setVisibility(View.GONE);
      llReloadContainer.setVisibility(View.VISIBLE);
      tvFailureMsg.setText("Please check your internet connectivity and try again.");
    }
  }

  @Override
  public void onStateChange(int state) {
    // Any state other than finished keeps the tabs, WebView and header invisible while the reveal
    // runs.
    if (state == RevealBackgroundView.STATE_FINISHED) {
      webView.setVisibility(View.VISIBLE);
      vUserProfileRoot.setVisibility(View.VISIBLE);
      animateUserProfileHeader();
      // Loading starts only after the reveal ends, so the request and the progress bar begin when
      // the content becomes visible.
      loadURL();
    } else {
      tlUserProfileTabs.setVisibility(View.INVISIBLE);
      webView.setVisibility(View.INVISIBLE);
      vUserProfileRoot.setVisibility(View.INVISIBLE);
    }
  }

  private void animateUserProfileOptions() {
    // The tabs start one full height above their place and slide back to zero over 300 ms, after
    // the start delay.
    tlUserProfileTabs.setTranslationY(-tlUserProfileTabs.getHeight());
    tlUserProfileTabs.animate().translationY(0)
            .setDuration(300)
            .setStartDelay(USER_OPTIONS_ANIMATION_DELAY)
            .setInterpolator(INTERPOLATOR);
  }

  private void animateUserProfileHeader() {
    // Each view starts offset upward by its own height. All three slide back over 300 ms, starting
    // at 0, 100 and 200 ms, so the root, photo and details arrive one after another.
    vUserProfileRoot.setTranslationY(-vUserProfileRoot.getHeight());
    ivUserProfilePhoto.setTranslationY(-ivUserProfilePhoto.getHeight());
    vUserDetails.setTranslationY(-vUserDetails.getHeight());

    vUserProfileRoot.animate().translationY(0).setDuration(300).setInterpolator(INTERPOLATOR);
    ivUserProfilePhoto.animate().translationY(0).setDuration(300).setStartDelay(100).setInterpolator(INTERPOLATOR);
    vUserDetails.animate().translationY(0).setDuration(300).setStartDelay(200).setInterpolator(INTERPOLATOR);
  }

  private class MyWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      // The progress bar is shown when each page starts and hidden when it finishes, including
      // pages reached through links.
      pbLoading.setVisibility(View.GONE);
      super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      pbLoading.setVisibility(View.VISIBLE);
      super.onPageStarted(view, url, favicon);
    }
  }
}
