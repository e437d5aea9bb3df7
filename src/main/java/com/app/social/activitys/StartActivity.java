package com.app.social.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.app.social.R;
import com.app.social.activitys.base.BaseActivity;
import com.app.social.api.Api;
import com.app.social.api.ConnectionToFirebase;
import com.app.social.fragments.AboutAsFragment;
import com.app.social.fragments.AppsListFragment;
import com.app.social.fragments.FavoriteFeedFragment;
import com.app.social.fragments.GpCheckFragment;
import com.app.social.fragments.ItemsFeedFragment;
import com.app.social.fragments.base.BaseFragment;
import com.app.social.utils.FH;
import com.app.social.utils.FirebaseConfigHelper;
import com.app.social.utils.FragmentUtils;
import com.app.social.utils.OurAppHelper;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import rx.android.app.AppObservable;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class StartActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created when the activity is constructed, before onCreate.
     */
    protected Api api = ConnectionToFirebase.getInstance().getRestApi();

    /**
     * Stays false until the check response or an error arrives. Until then the news-feed menu item
     * resolves to the normal feed.
     */
    private boolean checkRunning = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The first menu item is marked checked to match the feed shown at startup.
        navigationView.getMenu().getItem(0).setChecked(true);

        // FCM topic subscription and token lookup run only with Play Services present. The token
        // may still be null this early, so only its presence is logged.
        if (checkPlayServices()) {
            FirebaseMessaging.getInstance().subscribeToTopic("fcm_globals");
            String fcmToken = FirebaseInstanceId.getInstance().getToken();
            Timber.d("FCM Registration Token received: " + (fcmToken != null));
        } else {
            FH.sendEvent(FH.EVENT_HAVE_NOT_GOOGLE_PLAY_SERVICES);
        }

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseConfigHelper.get().getConfig();
        firebaseRemoteConfig
                .fetch(0)
                .addOnCompleteListener(this, task -> {
                    // The listener runs on success and failure alike. activateFetched applies
                    // whatever values were last fetched, and the promoted-app list is rebuilt from
                    // them.
                    firebaseRemoteConfig.activateFetched();
                    OurAppHelper.get().refresh(firebaseRemoteConfig, this);
                });

        // The first fragment is shown only after this request finishes, so the main screen stays
        // empty until then.
        AppObservable.bindActivity(this, api.getGpCheckInfo())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // the check screen is shown only while a check for this app version is running
                    checkRunning = response.isCheckRunning() && response.getCheckVersion() == 48;
                    FragmentUtils.show(this, getItemsListFragment());
                }, throwable -> {
                    // On any error the normal feed is shown, so startup always ends with a screen.
                    checkRunning = false;
                    FragmentUtils.show(this, getItemsListFragment());
                });


    }

    /**
     * Used both at startup and for the news-feed menu item, so both choose the same screen.
     */
    private BaseFragment getItemsListFragment() {
        return  checkRunning ? new GpCheckFragment() : new ItemsFeedFragment();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        BaseFragment fragment = null;
        int id = item.getItemId();

        if (id == R.id.nav_news_feed) {
            fragment = getItemsListFragment();
        } else if (id == R.id.nav_favorite) {
            fragment = new FavoriteFeedFragment();
        } else if (id == R.id.nav_our_apps) {
            fragment = new AppsListFragment();
        } else if (id == R.id.nav_about) {
            fragment = new AboutAsFragment();
        } else if (id == R.id.nav_share) {
            // The app name is fixed here rather than read from resources. It fills the share_text
            // format together with this package's Play Store link.
            String appName = "Правильное питание";
            String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
            String msg = getString(R.string.share_text, appName, url);
            shareText(msg);
        }

        // Share leaves the fragment null, so the current screen stays. The drawer closes in every
        // case.
        if (fragment != null) {
            FragmentUtils.show(this, fragment);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void shareText(String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_using)));
    }

    private boolean checkPlayServices() {
        // Only SUCCESS counts. Missing, outdated or disabled Play Services all return false.
        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        return resultCode == ConnectionResult.SUCCESS;
    }


}
