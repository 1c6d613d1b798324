package and.libgdx;

import app.ad.AdManager;
import app.core.MainGame;
import app.core.sdk.AppUser;
import app.platform.AnalyticsBridge;
import app.platform.PlatformBridge;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * The Android start: the game's view with the banner and splash containers over it, and the
 * Android platform, ads and analytics in the game's sdkHub.
 */
public class AndroidLauncher extends AndroidApplication {
    public FrameLayout bannerContainer;
    public FrameLayout splashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainGame game = new MainGame();
        // Fills C.channel, C.sign0 and C.version before the game starts.
        PlatformBridge platform = new PlatformBridge(this);
        View gameView = initializeForView(game, new AndroidApplicationConfiguration());

        bannerContainer = new FrameLayout(this);
        splashContainer = new FrameLayout(this);
        FrameLayout root = new FrameLayout(this);
        root.addView(gameView);
        root.addView(bannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root.addView(splashContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        game.sdkHub.platform = platform;
        game.sdkHub.ads = new AdManager(this, game);
        game.sdkHub.analytics = new AnalyticsBridge(this);
    }

    /** The user leaves the app (home key, another app): an open ad is due on return. */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        AppUser.openAdPending = true;
    }
}
