/*
 * Serves the config file from the stubs folder on a local HTTP server, counting requests, and
 * points C.server_url at it. The menu starts with an open-ad interval of 30. fetchRemoteConfig
 * then applies the served values, which set the interval to 120, and after it the day no longer
 * counts as new. After a restart the stored values apply without any fetch. In a release build,
 * showing the splash fetches again only once the stored day has been moved into the past.
 */
package app.scene;

import static org.junit.Assert.*;

import app.TestGame;
import app.core.MainGame;
import app.ui2.SplashScene;

import com.badlogic.gdx.C;
import com.badlogic.gdx.Gdx;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class RemoteConfigTest {
    @Test
    public void fetchedConfigAppliesIsStoredAndFetchedOncePerDay() throws Exception {
        byte[] body = Files.readAllBytes(Paths.get("../stubs/config/ljcg_1_1.0.0"));
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system choose a free port, and the port actually used is read from
        // getAddress() below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config/ljcg_1_1.0.0", x -> {
            hits.incrementAndGet();
            // The exact body length is sent as Content-Length, so the client reads the whole file.
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config/";
        try {
            MainGame game = TestGame.menu();
            assertEquals(30, C.open_ad_interval);
            assertTrue(game.startScene.isNewDay());
            C.server_url = url;
            TestGame.run(() -> { game.startScene.fetchRemoteConfig(); return null; });
            // The fetch completes later, so the test polls until the interval has become 120.
            TestGame.until(() -> C.open_ad_interval == 120, 300);
            assertEquals("ljcg_kefu", C.weixin);
            assertFalse(game.startScene.isNewDay());

            TestGame.restart();
            MainGame again = TestGame.menu();
            assertEquals("stored config applied at start", 120, C.open_ad_interval);
            assertEquals("kefu@example.com", C.email);

            // a release build's splash fetches only on a new day
            C.server_url = url;
            C.release = true;
            TestGame.run(() -> { again.stage.showScene(new SplashScene()); return null; });
            TestGame.seconds(1f);
            // There is still one request: the first fetch stamped today, so the release splash
            // skips fetching.
            assertEquals(1, hits.get());
            Gdx.app.getPreferences("umeng_w_ConfigScene").putString("day", "2000-1-1").flush();
            // A past day is stored and the config reloaded, so the next splash sees a new day and
            // fetches a second time.
            TestGame.run(() -> { again.configManager.loadConfig(); again.stage.showScene(new SplashScene()); return null; });
            TestGame.until(() -> hits.get() == 2, 300);
        } finally {
            // The release flag and the server are reset in finally, so this happens even when an
            // assertion fails.
            C.release = false;
            server.stop(0);
        }
    }
}
