/*
 * Drives the ads module through PdfFilesActivity and the cross-promo ads screen under Robolectric,
 * with a local HTTP server answering the promo and more-apps requests. Before each test the server
 * starts on a free loopback port, the Configs URLs are pointed at it, and the shared more-apps
 * list is cleared. answers maps request paths to JSON bodies, and requests records every path
 * asked for, which lets tests count fetches. AsyncTasks run inline, so fetches finish while an
 * activity is set up. Ad loads arrive as main-looper tasks that tests release by idling the
 * looper.
 */
package network.cusomeads.com.customads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrelio.imagetopdf.pdfreaderapp.Activities.PdfFilesActivity;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import network.cusomeads.com.customads.CrossPromoHelper.Configs;
import network.cusomeads.com.customads.CrossPromoHelper.MoreAppsHelper;
import network.cusomeads.com.customads.CrossPromoHelper.PrefsManager;
import network.cusomeads.com.customads.CrossPromoHelper.ads;
import network.cusomeads.com.customads.DTO.NetworkFactory;
import network.cusomeads.com.customads.DTO.Networks;
import network.cusomeads.com.customads.interstitial.AdBase;

/** The ads module as the app starts it, against a local cross-promo server. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A promo with every field the screen reads; the close test shows that a promo without header
     * makes the screen finish.
     */
    private static final String PROMO = "{\"pakagenname\":\"com.promoted\",\"header\":\"h.png\","
            + "\"icon\":\"i.png\",\"name\":\"Promoted\",\"bit\":1}";

    /**
     * Maps a request path to its response body; a path without an entry gets a 404 with no body.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, because the server thread appends while the test thread counts.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            String answer = answers.get(exchange.getRequestURI().getPath());
            byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells the server that no body follows; a found answer sends its exact
            // byte length.
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The promo URL is a prefix to which the app's package name is appended, matching
        // promoPath.
        Configs.promoURL = base + "/scrapee/";
        Configs.moreAppsURL = base + "/inapp/com";
        // The more-apps items are static and outlive activities, so they are cleared to force a
        // fresh fetch in each test.
        MoreAppsHelper.itm.clear();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String promoPath() {
        // The path the promo request is expected on: the prefix plus this app's package name.
        return "/scrapee/" + RuntimeEnvironment.getApplication().getPackageName();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void adShowsTheFirstReadyNetworkInConfigsOrderAndReloadsLater() {
        PdfFilesActivity activity = Robolectric.setupActivity(PdfFilesActivity.class);
        AdBase audienceNetwork = NetworkFactory.getNetwork(Networks.AudienceNetwork, activity);
        AdBase startApp = NetworkFactory.getNetwork(Networks.StartApp, activity);
        AdBase applovin = NetworkFactory.getNetwork(Networks.Applovin, activity);
        // All three networks are ready after setup.
        assertTrue(audienceNetwork.Status(activity) && startApp.Status(activity) && applovin.Status(activity));

        // Each Ad call shows the first ready network in order and leaves it not ready: Audience
        // Network, then StartApp, then AppLovin.
        AdsController.Ad(activity);
        assertFalse(audienceNetwork.Status(activity));
        assertTrue(startApp.Status(activity) && applovin.Status(activity));
        AdsController.Ad(activity);
        assertFalse(startApp.Status(activity));
        assertTrue(applovin.Status(activity));
        AdsController.Ad(activity);
        assertFalse(applovin.Status(activity));
        // Showing these three networks starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // TickTok comes next and, like Chartboost, falls back to CrossPromo, which opens its screen.
        AdsController.Ad(activity);
        // With the three used up, the fourth call ends on the ads screen.
        assertEquals(ads.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Chartboost maps to the same CrossPromo instance as Cross.
        assertSame(NetworkFactory.getNetwork(Networks.Cross, activity), NetworkFactory.getNetwork(Networks.Chartboost, activity));

        // Seven seconds on, the delayed reloads have run and the three networks are ready again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(audienceNetwork.Status(activity) && startApp.Status(activity) && applovin.Status(activity));
    }

    @Test
    public void theStartShowsABannerAndANewOneReplacesIt() {
        PdfFilesActivity activity = Robolectric.setupActivity(PdfFilesActivity.class);
        LinearLayout banner = activity.findViewById(R.id.banner_container);

        assertEquals(View.VISIBLE, banner.getVisibility());
        // The start shows a banner whose first child is the AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        AdsController.Show_Banner(activity);
        // Calling Show_Banner again replaces the banner, so the container still holds one child.
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void theStartShowsTheNativeAdsTextsAndANewAdReplacesThem() {
        PdfFilesActivity activity = Robolectric.setupActivity(PdfFilesActivity.class);
        ViewGroup container = activity.findViewById(R.id.native_ad_container);
        View ad = container.getChildAt(0);
        // A fresh NativeAd gives the same sample texts, so it supplies the expected values.
        NativeAd expected = new NativeAd(activity, Consts.Facebook_native);

        assertEquals(expected.getAdvertiserName(), text(ad, R.id.native_ad_title));
        assertEquals(expected.getAdBodyText(), text(ad, R.id.native_ad_body));
        assertEquals(expected.getAdCallToAction(), text(ad, R.id.native_ad_call_to_action));
        AdsController.Show_Native(activity);
        // The new ad's load result is posted to the main looper, and idling delivers it before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertEquals(expected.getAdvertiserName(), text(container.getChildAt(0), R.id.native_ad_title));
    }

    @Test
    public void crossPromoGridListsTheMoreAppsOnceAndOpensTheirStorePages() {
        // The entry without an icon ends the list; the entries read before it stay.
        answers.put("/inapp/com", "[{\"Package\":\"com.a\",\"icon\":\"a.png\"},{\"Package\":\"com.b\",\"icon\":\"b.png\"},"
                + "{\"Package\":\"com.c\"},{\"Package\":\"com.d\",\"icon\":\"d.png\"}]");
        // Setting up the activity fetches the list from /inapp/com inline.
        PdfFilesActivity activity = Robolectric.setupActivity(PdfFilesActivity.class);
        GridView grid = activity.findViewById(R.id.grid_view);
        // Only com.a and com.b count, since com.c has no icon.
        assertEquals(2, grid.getAdapter().getCount());

        // Clicking the icon of item 1 opens the store page of com.b.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.icon).performClick();
        assertEquals("market://details?id=com.b", shadowOf(activity).getNextStartedActivity().getDataString());

        GridView again = Robolectric.setupActivity(PdfFilesActivity.class).findViewById(R.id.grid_view);
        // A second activity reuses the cached list: it still has two items, and the server saw
        // only one request.
        assertEquals(2, again.getAdapter().getCount());
        assertEquals(1, Collections.frequency(requests, "/inapp/com"));
    }

    @Test
    public void crossPromoScreenShowsTheFetchedPromoSavesItAndOpensItsStorePage() {
        answers.put(promoPath(), PROMO);
        // The promo is fetched while the screen is set up.
        ads screen = Robolectric.setupActivity(ads.class);
        assertEquals("Promoted", text(screen.getWindow().getDecorView(), R.id.name));
        // imageView6 stays hidden until three seconds have passed.
        assertEquals(View.GONE, screen.findViewById(R.id.imageView6).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageView6).getVisibility());

        // openad, called with no view, opens the store page of the promo package and finishes the
        // screen.
        screen.openad(null);
        assertEquals("market://details?id=com.promoted", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());

        // The second launch shows the saved promo without a new request and raises the launch
        // count to 2.
        ads again = Robolectric.setupActivity(ads.class);
        assertEquals("Promoted", text(again.getWindow().getDecorView(), R.id.name));
        assertEquals(1, Collections.frequency(requests, promoPath()));
        assertEquals(2, PrefsManager.getLaunchCount(again));
    }

    @Test
    public void crossPromoScreenClosesWithoutAHeaderOrANetwork() {
        answers.put(promoPath(), "{\"pakagenname\":\"com.promoted\",\"name\":\"Promoted\"}");
        // A promo without header makes the screen finish and saves nothing.
        assertTrue(Robolectric.setupActivity(ads.class).isFinishing());
        assertNull(PrefsManager.GetModel(RuntimeEnvironment.getApplication()));

        answers.put(promoPath(), PROMO);
        // With no active network the screen also finishes, even though the server now has a full
        // promo.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(Robolectric.setupActivity(ads.class).isFinishing());
    }

    @Test
    public void updateDialogYesOpensTheSavedPackagesStorePage() {
        answers.put(promoPath(), PROMO);
        ads screen = Robolectric.setupActivity(ads.class);
        // Saves the package that the update dialog points to.
        PrefsManager.SavePkg(screen, "com.update");

        screen.ShowDialog(screen);
        // Pressing yes and then idling the looper lets the click's work run before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("market://details?id=com.update", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
