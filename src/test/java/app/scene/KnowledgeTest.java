/*
 * Opens the knowledge block from the menu and checks the waste-kind screen: the four kind labels,
 * a description line and the item images. Tapping the second item opens its detail window with
 * that item's picture and text. The first back tap closes only that window, so the intro scene
 * stays current, and a second back tap returns to the menu.
 */
package app.scene;

import static org.junit.Assert.*;

import app.TestGame;

import org.junit.Test;

public class KnowledgeTest {
    @Test
    public void showsTheFourKindsATapOpensItsDetailAndBackReturns() throws Exception {
        TestGame.open("block_knowledge.png", WasteIntroScene.class);
        for (String kind : new String[] {"有害垃圾", "厨余垃圾", "可回收物", "其他垃圾"}) {
            assertNotNull(kind, TestGame.label(kind));
        }
        assertNotNull(TestGame.label("易腐烂的、含有机质的生活废弃物"));
        assertNotNull(TestGame.image("item_4.png"));

        TestGame.tap(TestGame.image("item_2.png"));
        // Half a second passes so the detail window is on the stage before it is looked up.
        TestGame.seconds(0.5f);
        WasteIntroScene.DetailWindow detail = TestGame.find(WasteIntroScene.DetailWindow.class);
        assertNotNull(detail);
        assertNotNull(TestGame.image("detail_2.png"));
        assertTrue(TestGame.find(com.badlogic.gdx.scenes.scene2d.ui.Label.class,
                l -> l.getText().toString().startsWith("常见的厨余垃圾")) != null);

        TestGame.tap(TestGame.image("wx_back.png"));
        // Closing the window removes it from the stage, so getStage() gives null.
        assertNull(detail.getStage());
        assertTrue(TestGame.game.stage.getCurrentScene() instanceof WasteIntroScene);
        TestGame.tap(TestGame.image("wx_back.png"));
        TestGame.until(() -> TestGame.game.stage.getCurrentScene() instanceof GameMenuScene, 100);
    }
}
