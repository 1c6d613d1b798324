/*
 * Builds the About page: a title bar over a column holding an info card with the app name, version
 * and channel, then a list of contact lines whose homepage entry opens its URL when clicked.
 */
package app.scene;

import app.core.scene.BaseScene;
import app.core2.GameContext;
import app.core2.actor.layout.QuestionPanel;
import app.ui.ColumnLayout;
import app.ui.ItemList;
import app.ui.TitleBar;
import app.util2.PlatformUtils;

import com.badlogic.gdx.C;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 关于我们。
 * 显示版本信息和联系方式。
 */
public class AboutScene extends BaseScene {
    @Override
    public void onShow() {
        // 背景和标题栏
        GameContext.uiBuilder.image("white")
            .color(Palette.paleGray).addTo(this).fillParent().untouchable();
        TitleBar topBar = new TitleBar(this, "关于我们").addBackButton();
        GameContext.uiBuilder.use(topBar).addTo(this).alignTop();

        float sw = getWidth();
        // Column height excludes the title bar so the content fits beneath it.
        float sh = getHeight() - topBar.getHeight();
        ColumnLayout layout = new ColumnLayout(sw, sh).addTo(this);
        layout.skipGap();

        // 头部信息
        // region about
        {
            QuestionPanel vg = new QuestionPanel(20);

            GameContext.uiBuilder.label(C.appname, "res/font/fzht1.ttf", 34).addTo(vg)
                .color(Color.BLACK);

            GameContext.uiBuilder.label("版本号: " + C.version, "res/font/fzht1.ttf", 30).addTo(vg)
                .color(Color.BLACK);

            GameContext.uiBuilder.label("渠道号: " + C.game_channel_version, "res/font/fzht1.ttf", 30).addTo(vg)
                .color(Color.BLACK);

            // Pack first so the panel height is known before the card is sized to it.
            vg.pack();

            // The card is 60 taller than the text panel, which is centred vertically inside it,
            // leaving 30 above and below.
            GameContext.uiBuilder.ninePatch("res/wx/wx_item_corner.png").size(getWidth(), vg.getHeight() + 60)
                .addTo(layout).centerX();

            Group grp = GameContext.uiBuilder.lastGroup();
            GameContext.uiBuilder.use(vg).addTo(grp).posX(50).centerY();
        }
        // endregion
        ItemList box = new ItemList();
        box.addPlainItem("微信号: " + C.weixin);
        box.addPlainItem("邮箱: " + C.email);
        box.addTextItem("主页: " + C.home_url);
        GameContext.uiBuilder.use(box.lastItem()).onClick(() -> PlatformUtils.openUri(C.home_url));
        box.layout().addTo(layout);

        // Run the popup animation only once all children are added.
        router.animatePopup(this);
    }

}
