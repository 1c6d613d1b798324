package app;

import app.core.MainGame;
import app.scene.GameMenuScene;
import app.ui2.PermissionDialog;
import app.ui2.SplashScene;
import app.ui2.UserAgreementDialog;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ObjectMap;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Test helper: one headless libGDX application per JVM (surefire forks one per test class) with a
 * no-op GL and a 750x1334 screen; the game is created and rendered on the render thread, frame by
 * frame, with the delta the test gives.
 */
public final class TestGame {
    public static final String PREFS_DIR = ".prefs-test/" + ProcessHandle.current().pid() + "/";
    static HeadlessApplication app;
    public static MainGame game;
    static float delta = 1 / 30f;

    private TestGame() {}

    /** Starts (once) the application, makes MainGame and renders until the splash is up. */
    public static MainGame start() throws Exception {
        if (app == null) {
            File prefs = new File(System.getProperty("user.home"), PREFS_DIR);
            Runtime.getRuntime().addShutdownHook(new Thread(() -> deleteTree(prefs)));
            CountDownLatch created = new CountDownLatch(1);
            HeadlessApplicationConfiguration cfg = new HeadlessApplicationConfiguration();
            cfg.updatesPerSecond = 200;
            cfg.preferencesDirectory = PREFS_DIR;
            app = new HeadlessApplication(new ApplicationAdapter() {
                @Override
                public void create() {
                    GL20 gl = stubGl();
                    Gdx.gl = gl;
                    Gdx.gl20 = gl;
                    Gdx.graphics = new MockGraphics() {
                        @Override public int getWidth() { return 750; }
                        @Override public int getHeight() { return 1334; }
                        @Override public int getBackBufferWidth() { return 750; }
                        @Override public int getBackBufferHeight() { return 1334; }
                        @Override public float getDeltaTime() { return delta; }
                    };
                    created.countDown();
                }
            }, cfg);
            if (!created.await(20, TimeUnit.SECONDS)) throw new AssertionError("no create()");
        }
        run(() -> {
            game = new MainGame();
            game.create();
            return null;
        });
        until(() -> game.stage.getCurrentScene() != null, 300);
        return game;
    }

    /** Saves as a pause does, drops the cached preference files and starts a new MainGame. */
    public static MainGame restart() throws Exception {
        run(() -> {
            game.pause();
            game.dispose();
            Field f = HeadlessApplication.class.getDeclaredField("preferences");
            f.setAccessible(true);
            ((ObjectMap<?, ?>) f.get(app)).clear();
            return null;
        });
        return start();
    }

    public static Stage stage() {
        return game.stage;
    }

    public static <T> T run(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try { result.set(task.call()); }
            catch (Throwable t) { error.set(t); }
            finally { done.countDown(); }
        });
        if (!done.await(60, TimeUnit.SECONDS)) throw new AssertionError("render-thread task timed out");
        Throwable t = error.get();
        if (t instanceof Exception) throw (Exception) t;
        if (t instanceof Error) throw (Error) t;
        return result.get();
    }

    /** Renders the game for the given game-time seconds, in frames of 1/30 s. */
    public static void seconds(float s) throws Exception {
        int n = Math.max(1, Math.round(s * 30));
        for (int i = 0; i < n; i += 30) {
            int k = Math.min(30, n - i);
            run(() -> {
                for (int j = 0; j < k; j++) game.render();
                return null;
            });
        }
    }

    /** Renders frames (letting asset loading and posted runnables go on) until cond holds. */
    public static void until(BooleanSupplier cond, int maxFrames) throws Exception {
        for (int i = 0; i < maxFrames; i++) {
            if (run(cond::getAsBoolean)) return;
            seconds(1 / 30f);
            Thread.sleep(2);
        }
        throw new AssertionError("condition not met after " + maxFrames + " frames");
    }

    /** First actor on the stage, depth first from the top, that matches. */
    @SuppressWarnings("unchecked")
    public static <T extends Actor> T find(Class<T> type, Predicate<T> match) {
        return (T) find(game.stage.getRoot(), a -> type.isInstance(a) && match.test((T) a));
    }

    public static <T extends Actor> T find(Class<T> type) {
        return find(type, a -> true);
    }

    static Actor find(Group g, Predicate<Actor> match) {
        for (int i = g.getChildren().size - 1; i >= 0; i--) {
            Actor a = g.getChildren().get(i);
            if (match.test(a)) return a;
            if (a instanceof Group) {
                Actor r = find((Group) a, match);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The topmost image drawn from a texture file whose path ends with the given name. */
    public static Image image(String file) {
        return find(Image.class, i -> i.getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) i.getDrawable()).getRegion().getTexture().getTextureData() instanceof FileTextureData
                && ((FileTextureData) ((TextureRegionDrawable) i.getDrawable()).getRegion().getTexture().getTextureData())
                        .getFileHandle().path().endsWith(file));
    }

    /** The menu as a user reaches it: the first start agrees, a game goes back; the debug overlay (it covers the right edge) is hidden. */
    public static MainGame menu() throws Exception {
        if (game == null) start();
        else if (!(game.stage.getCurrentScene() instanceof GameMenuScene || game.stage.getCurrentScene() instanceof SplashScene)) {
            run(() -> { game.stage.returnToStart(); return null; });
        }
        until(() -> game.stage.getCurrentScene() instanceof GameMenuScene || find(UserAgreementDialog.class) != null, 300);
        if (find(UserAgreementDialog.class) != null) tap(image("zc_yes.png"));
        until(() -> game.stage.getCurrentScene() instanceof GameMenuScene, 300);
        seconds(1.5f); // the blocks slide in
        run(() -> { game.stage.hideDebug(); return null; });
        return game;
    }

    /** Taps a menu block as a user does, granting the permission dialog the first tap may show, until the scene shows. */
    public static MainGame open(String block, Class<?> scene) throws Exception {
        menu();
        tap(image(block));
        if (find(PermissionDialog.class) != null) {
            tap(image("zc_yes.png"));
            Thread.sleep(1100); // the blocks ignore taps closer than a second
            tap(image(block));
        }
        until(() -> scene.isInstance(game.stage.getCurrentScene()), 300);
        seconds(0.5f);
        return game;
    }

    /** The topmost label that shows exactly this text, or null. */
    public static Label label(String text) {
        return find(Label.class, l -> l.getText().toString().equals(text));
    }

    /** A finger down and up on the actor's centre, through the stage's hit test. */
    public static void tap(Actor a) throws Exception {
        Vector2 p = screenCentre(a);
        run(() -> {
            game.stage.touchDown((int) p.x, (int) p.y, 0, 0);
            game.stage.touchUp((int) p.x, (int) p.y, 0, 0);
            return null;
        });
        seconds(0.2f);
    }

    /** A finger down on the actor, moved in steps to the stage point, and lifted there. */
    public static void drag(Actor a, float stageX, float stageY) throws Exception {
        Vector2 from = screenCentre(a);
        Vector2 to = game.stage.stageToScreenCoordinates(new Vector2(stageX, stageY));
        run(() -> {
            Stage s = game.stage;
            s.touchDown((int) from.x, (int) from.y, 0, 0);
            for (int i = 1; i <= 10; i++) {
                s.touchDragged((int) (from.x + (to.x - from.x) * i / 10), (int) (from.y + (to.y - from.y) * i / 10), 0);
            }
            s.touchUp((int) to.x, (int) to.y, 0, 0);
            return null;
        });
        seconds(1f);
    }

    public static Vector2 stageCentre(Actor a) {
        return a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
    }

    static Vector2 screenCentre(Actor a) throws Exception {
        return run(() -> game.stage.stageToScreenCoordinates(stageCentre(a)));
    }

    public static void key(int keycode) throws Exception {
        run(() -> {
            game.stage.keyDown(keycode);
            game.stage.keyUp(keycode);
            return null;
        });
        seconds(0.2f);
    }

    static void deleteTree(File f) {
        File[] kids = f.listFiles();
        if (kids != null) for (File k : kids) deleteTree(k);
        f.delete();
    }

    /** GL20 that does nothing but report compiled shaders and hand out ids (headless has no GL). */
    static GL20 stubGl() {
        AtomicInteger ids = new AtomicInteger(1);
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, m, a) -> {
            switch (m.getName()) {
                case "glGetShaderiv":
                case "glGetProgramiv":
                    ((IntBuffer) a[2]).put(0, (Integer) a[1] == GL20.GL_COMPILE_STATUS || (Integer) a[1] == GL20.GL_LINK_STATUS ? 1 : 0);
                    return null;
                case "glCreateShader": case "glCreateProgram": case "glGenTexture":
                case "glGenBuffer": case "glGenFramebuffer": case "glGenRenderbuffer":
                    return ids.getAndIncrement();
                case "glGetShaderInfoLog": case "glGetProgramInfoLog": case "glGetString":
                    return "";
                case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == a[0];
                default: break;
            }
            Class<?> r = m.getReturnType();
            if (r == int.class) return 0;
            if (r == boolean.class) return false;
            if (r == float.class) return 0f;
            if (r == long.class) return 0L;
            return null;
        });
    }
}
