/*
 * Starts the Android launcher under Robolectric and calls the game's sdkHub to check the Android
 * side. openUrl shows a dialog whose WebView loads the URL with JavaScript on, and whose close
 * button dismisses it. share starts a chooser around a send intent that carries the text, a space
 * and C.home_url. requestPermission asks only for the permissions not yet granted. @Before gives
 * each test a fresh launcher and game.
 */
package app.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import and.libgdx.AndroidLauncher;
import and.libgdx.AndroidLauncherTest;
import app.core.MainGame;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.badlogic.gdx.C;
import com.shenhun.ljcg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The game's platform calls on Android: pages in the WebDialog, share, permissions. */
@RunWith(RobolectricTestRunner.class)
public class PlatformBridgeTest {
    AndroidLauncher launcher;
    MainGame game;

    @Before
    public void start() {
        launcher = AndroidLauncherTest.start();
        game = (MainGame) launcher.getApplicationListener();
    }

    @Test
    public void webDialogLoadsThePageAndItsButtonClosesIt() {
        game.sdkHub.openUrl("http://localhost/fd?app=ljcg");
        // Runs the work posted to the main thread, so the dialog exists before getLatestDialog
        // reads it.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(R.id.wv);
        assertEquals("http://localhost/fd?app=ljcg", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        dialog.findViewById(R.id.btn_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareStartsAChooserWithTheTextAndLink() {
        game.sdkHub.share("垃圾分类");
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("垃圾分类 " + C.home_url, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void permissionRequestAsksOnlyForWhatIsMissing() {
        game.sdkHub.requestPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        // Once phone state is granted, the next request must ask only for storage.
        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        game.sdkHub.requestPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
    }
}
