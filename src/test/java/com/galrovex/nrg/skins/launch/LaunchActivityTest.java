/*
 * Exercises the launch screen against a player that is absent, too old or ready. It covers the
 * message and button texts, where the button and preview lead, the market link and its web
 * fallback, hiding the launcher icon, the privacy dialog, and finishing on a returned result. Each
 * test builds a fresh activity after arranging the player package. The @After step waits for any
 * day/night work handed to SkinController's executor, so it does not overlap the next test.
 */
package com.galrovex.nrg.skins.launch;

import static com.galrovex.nrg.skins.Host.PLAYER;
import static com.galrovex.nrg.skins.Host.installPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galrovex.nrg.player.skin.carbo.MainActivity;
import com.galrovex.nrg.skins.Host;
import com.galrovex.nrg.skins.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @After
    public void finishDayNightCheck() throws Exception {
        Host.awaitDayNightCheck();
    }

    /**
     * Runs the full create, start and resume sequence, so each launch reads the player state as it
     * is at that moment.
     */
    private static Activity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void textsFollowThePlayerState() {
        // This test launches three times, and installPlayer replaces the package between launches:
        // no player, then versionCode 99, then 100.
        Activity absent = launch();
        assertEquals("Carbo is a skin for the NRG player. Download the player to use it.", text(absent, R.id.message));
        assertEquals("Download", text(absent, R.id.download_button));

        installPlayer(99);
        Activity old = launch();
        assertEquals("Carbo is a skin for the NRG player. Update the player to use it.", text(old, R.id.message));
        assertEquals("Update", text(old, R.id.download_button));

        installPlayer(100);
        Activity ready = launch();
        assertEquals("Carbo is a skin for the NRG player. Launch the player to play with it.", text(ready, R.id.message));
        assertEquals("Launch", text(ready, R.id.download_button));
    }

    @Test
    public void buttonAndPreviewStartAReadyPlayerWithTheSkin() {
        // Any versionCode from 100 on counts as ready, and 120 is used here.
        installPlayer(120);
        Activity activity = launch();
        activity.findViewById(R.id.download_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The intent names the player's StartActivity explicitly and carries this package's name
        // in the "skin package" extra.
        assertEquals(new ComponentName(PLAYER, PLAYER + ".activity.StartActivity"), started.getComponent());
        assertEquals(activity.getPackageName(), started.getStringExtra("skin package"));

        activity.findViewById(R.id.preview).performClick();
        assertEquals(PLAYER + ".activity.StartActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonOpensTheMarketForResultWhenThePlayerIsNotReady() {
        // versionCode 1 is below the threshold, so the button asks the store for the player, with
        // requestCode 0.
        installPlayer(1);
        Activity activity = launch();
        activity.findViewById(R.id.download_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals(Uri.parse("market://details?id=" + PLAYER), started.intent.getData());
        assertEquals(0, started.requestCode);
    }

    @Test
    public void theStorePageOpensWhenNoAppTakesTheMarketLink() {
        Activity activity = launch();
        Intent https = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PLAYER));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(https, browser);
        // With checkActivities on, starting an intent that no activity resolves fails. The market
        // link fails here, so only the https store page, resolved by the registered browser entry,
        // can be started.
        shadowOf(activity.getApplication()).checkActivities(true);

        activity.findViewById(R.id.download_button).performClick();
        assertEquals(https.getData(), shadowOf(activity).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void hideIconCheckboxTogglesTheLauncherComponent() {
        Activity activity = launch();
        PackageManager pm = activity.getPackageManager();
        // The hide-icon checkbox has the id app_name.
        CheckBox hide = activity.findViewById(R.id.app_name);

        // Checking disables this activity's component and shows a toast. Unchecking enables it
        // again, and the count of two shows one toast per change.
        hide.setChecked(true);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(activity.getComponentName()));
        assertEquals("Restart the launcher to see the change.", ShadowToast.getTextOfLatestToast());

        hide.setChecked(false);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(activity.getComponentName()));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void privacyShowsADialogThatOkCloses() {
        Activity activity = launch();
        activity.findViewById(R.id.privacy).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Privacy", shadowOf(dialog).getTitle().toString());
        assertEquals("This skin collects and sends no data.", shadowOf(dialog).getMessage().toString());

        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        // Dismissal is handled through the main looper, so the queue is idled before isShowing is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anyActivityResultClosesTheLaunchScreen() {
        Activity activity = launch();
        activity.findViewById(R.id.download_button).performClick();
        Intent market = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled result with no data is enough, because the activity finishes whatever comes
        // back.
        shadowOf(activity).receiveResult(market, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
