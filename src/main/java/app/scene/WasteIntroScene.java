/*
 * Shows the four waste categories as tappable tiles; a tap opens a detail window with that
 * category's picture and description. Category data is parsed once from a JSON resource into a
 * static list shared by all instances, and each tile carries its category as the actor's user
 * object so the click handler can read it back.
 */
package app.scene;

import app.core.GameSounds;
import app.core.scene.BaseScene;
import app.core2.GameContext;
import app.core2.stage.SceneLifecycle;
import app.core2.actor.listener.ActorClickHandler;
import app.ui.ColumnLayout;
import app.ui.TitleBar;
import app.util2.ConfigFiles;

import com.badlogic.gdx.WasteKind;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

public class WasteIntroScene extends BaseScene implements SceneLifecycle {
    static Array<WasteKind> kinds = null;

    @Override
    public void addDebugActions() {
    }

    static void loadKinds() {
        // Already loaded: the static list is reused for the rest of the run.
        if (kinds != null) return;
        String content = ConfigFiles.readJsonSource("res/txt/waste_kind.txt");
        Json json = new Json();
        kinds = json.fromJson(null, WasteKind.class, content);
        GameContext.log("load waste_kind.");
    }

    @Override
    public void onShow() {
        setName("LearnScene1");

        // 加载分类名字
        loadKinds();

        // 背景和标题栏
        GameContext.uiBuilder.image("res/laji_intro/bg.png").addTo(this).fillParent().untouchable();
        TitleBar topBar = new TitleBar(this, "垃圾分类知识介绍");
        // The back button goes to the router's start scene.
        topBar.addBackButtonWithCallback(router::returnToStart);
        GameContext.uiBuilder.use(topBar).addTo(this).alignTop();

        float sh = getHeight() - topBar.getHeight();
        ColumnLayout layout = new ColumnLayout(690, sh);
        GameContext.uiBuilder.use(layout).addTo(this).centerX();
        layout.setGap(40).skipGap();
        // Tiles are numbered 1 to 4 to match item_1.png to item_4.png, while kinds is indexed from
        // 0, so the file needs at least four entries.
        for (int i = 1; i <= 4; i++) {
            WasteKind kind = kinds.get(i - 1);
            layout.addActor(buildKindItem(kind, i));
        }
        router.animateScene(this);
    }

    Group buildKindItem(WasteKind kind, int which) {
        String itemName = String.format("item_%d.png", which);
        GameContext.uiBuilder.imageGroup("res/laji_intro/" + itemName)
            .enableTouch().transform(true).userObject(kind);
        GameContext.uiBuilder.listen(new ActorClickHandler() {
            @Override
            public void onClick(Actor target) {
                // 进入详情页面
                GameSounds.playClick();
                WasteKind kind = (WasteKind) target.getUserObject();
                router.showWindow(new DetailWindow(kind));
            }
        });

        // 放进去2个Label
        Group box = GameContext.uiBuilder.lastGroup();
        GameContext.uiBuilder.image("res/laji_intro/" + kind.icon).addTo(box).centerY()
            .posX(22);
        // Name and intro sit at fixed spots to the right of the icon, which starts 22 in from the
        // left.
        GameContext.uiBuilder.label(kind.name, "res/font/fzht1.ttf", 34).addTo(box)
            .atPosition(121, 71);
        GameContext.uiBuilder.label(kind.intro, "res/font/fzht1.ttf", 24).addTo(box)
            .width(560).atPosition(121, 28);
        Label node=GameContext.uiBuilder.lastLabel(); // 就是这个intro
        node.setAlignment(Align.left);
        node.setEllipsis(""); // 截断时不显示省略号
        return box;
    }

    /**
     * The detail page is built entirely in the constructor: the picture under the title bar, then
     * the description wrapped to page width minus 20 beneath the picture.
     */
    class DetailWindow extends BaseScene {
        DetailWindow(WasteKind kind) {
            setName("DetailWindown1");
            GameContext.uiBuilder.image("white").addTo(this).fillParent().untouchable();
            TitleBar topBar = new TitleBar(this, "分类详情").addBackButton();
            GameContext.uiBuilder.use(topBar).addTo(this).alignTop();
            GameContext.uiBuilder.image("res/laji_intro/" + kind.detail_pic).addTo(this)
                .centerX().below(topBar, -20);
            Actor node = GameContext.uiBuilder.lastActor();

            Color black1 = Color.valueOf("47494a");
            GameContext.uiBuilder.label(kind.desc, "res/font/fzht1.ttf", 28).color(black1)
                .wrap(getWidth() - 20, Align.topLeft)
                .addTo(this).centerX().below(node, -10);

            router.animatePopup(this);
        }
    }
}
