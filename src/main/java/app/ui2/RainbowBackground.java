/*
 * A stage holding a background image sized to the whole scene and a logo centred in it, built in
 * the constructor. The images are read straight from internal files rather than through the shared
 * asset loader.
 */
package app.ui2;

import app.core2.GameContext;
import app.core2.stage.SceneStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class RainbowBackground extends SceneStage {

    public RainbowBackground() {
        addImage("res/rainbow/rb_bg.png", this)
                .setSize(GameContext.sceneWidth, GameContext.sceneHeight);
        addImage("res/rainbow/rb_logo.png", this)
                .setPosition(GameContext.sceneWidth / 2.0f, GameContext.sceneHeight / 2.0f, Align.center);
    }

    Actor addImage(String path, Group parent) {
        // Loads with a null format and without mipmaps. Every call builds a new Texture, so two
        // calls with the same path hold two copies.
        TextureData textureData = TextureData.Factory.loadFromFile(Gdx.files.internal(path), null, false);
        Texture texture = new Texture(textureData);
        Image image = new Image(texture);
        parent.addActor(image);
        return image;
    }
}
