/*
 * Loads a FreeType font into a BitmapFont like the stock FreetypeFontLoader and, in the same
 * synchronous step, registers a LabelStyle for it in GameContext.skin under the asset's file name.
 */
package app.core.asset;

import app.core2.GameContext;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

// convert FreetypeFont to BitmapFont &
// add its label style to skin

public class LabelFontLoader extends FreetypeFontLoader {

    public LabelFontLoader(FileHandleResolver resolver) {
        super(resolver);

    }

    @Override
    public BitmapFont loadSync(AssetManager manager, String fileName, FileHandle file, FreeTypeFontLoaderParameter parameter){
        BitmapFont font = super.loadSync(manager, fileName, file, parameter);

        Label.LabelStyle style = new Label.LabelStyle(font, null);
        // fileName is the AssetManager key, e.g. res/font/fzht1.ttf.32.ttf from
        // AssetLoader.fontKey, which is the key EnhancedSkin.loadFontStyle reads back; the style
        // has no font color.
        GameContext.skin.add(fileName, style, Label.LabelStyle.class);

        return font;
    }

}
