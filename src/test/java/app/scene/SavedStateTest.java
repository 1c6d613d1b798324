package app.scene;

import static org.junit.Assert.*;

import app.TestGame;
import app.core.MainGame;
import app.game.TrashSortScene;
import app.game2.GameScreen;

import com.badlogic.gdx.Gdx;
import org.junit.Test;

public class SavedStateTest {
    /** Opens a block from the menu (the permission dialog, if any, is granted) and skips its help. */
    static void play(String block, Class<?> scene) throws Exception {
        assertEquals(scene, TestGame.open(block, scene).stage.getCurrentScene().getClass());
        if (TestGame.image("btn_ok.png") != null) TestGame.tap(TestGame.image("btn_ok.png"));
    }

    @Test
    public void videoGrantsTwoCardsOnceCardsPassLevelsAndAllIsThereAfterRestart() throws Exception {
        MainGame game = TestGame.menu();
        TestGame.tap(TestGame.image("mian_2.png"));
        TestGame.seconds(0.5f);
        assertNotNull(TestGame.label("免答卡 0 张"));
        TestGame.tap(TestGame.image("mian_get.png"));
        assertEquals("no fill: nothing granted", 0, game.userData.freeCards);
        // the video is watched and closed: the ad layer reports it, twice by mistake
        TestGame.run(() -> { game.sdkHub.onRewarded(); game.sdkHub.onRewarded(); return null; });
        assertEquals(2, game.userData.freeCards);
        assertNotNull(TestGame.label("免答卡 2 张"));
        assertEquals(2, Gdx.app.getPreferences("umeng_w_GameProgress").getInteger("mian"));
        TestGame.tap(TestGame.image("x.png"));

        // a card passes sorting level 1, another truck level 1
        play("block_pick.png", TrashSortScene.class);
        assertNotNull("the panel shows the count", TestGame.label("2"));
        TestGame.tap(TestGame.image("mian_1.png"));
        TestGame.until(() -> TestGame.label("第2关") != null, 90);
        play("block_car.png", GameScreen.class);
        assertNotNull(TestGame.label("1"));
        TestGame.tap(TestGame.image("mian_1.png"));
        TestGame.until(() -> game.carData.bestLevel == 1, 90);
        assertEquals(0, game.userData.freeCards);

        // spent cards are saved by the pause only
        TestGame.restart();
        MainGame again = TestGame.menu();
        assertTrue(again.gamePrefs.agreed);
        assertTrue(again.gamePrefs.permissionGranted);
        assertEquals(0, again.userData.freeCards);
        assertEquals(1, again.carData.bestLevel);
        play("block_pick.png", TrashSortScene.class);
        assertNotNull("sorting resumes after the best level", TestGame.label("第2关"));
    }
}
