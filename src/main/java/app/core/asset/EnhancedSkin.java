/*
 * A Skin that starts with white, black and default entries and fills in missing drawables,
 * nine-patches and label styles on demand from the AssetLoader it is given. Each lookup checks the
 * skin first and only loads through the loader when the entry is absent; textures and fonts load
 * synchronously with finishLoading. Atlas regions and .ttf label styles are written into
 * GameContext.skin by the custom loaders, so this skin must be that instance for those lookups to
 * hit.
 */
package app.core.asset;

import app.util2.ConfigFiles;
import app.util.StringUtil;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Logger;

public class EnhancedSkin extends Skin {

    public Logger logger = new Logger("SkinEnhance", Logger.NONE);

    private AssetLoader assets;

    public EnhancedSkin(AssetLoader assets) {
        this.assets = assets;

        // "white" TextureRegion from a 2 x 2 white pixmap

        Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGB888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        // The Texture has uploaded the pixels, so the pixmap is no longer needed.
        pixmap.dispose();

        TextureRegion texRegion = new TextureRegion(texture);
        Drawable drawable = new TextureRegionDrawable(texRegion);

        add("white", texRegion, TextureRegion.class);
        add("white", drawable, Drawable.class);

        // newDrawable returns a copy of the white drawable tinted black, so no second texture is
        // made.
        Drawable _black = newDrawable(drawable, Color.BLACK);
        add("black", _black, Drawable.class);

        add("default", texture, Texture.class);
    }

    public Drawable getOrLoadDrawable(String filepath) {
        // Atlas regions already registered as <dir>/<name>.png pass this check; otherwise the
        // texture is loaded synchronously under the same path, and Skin.getDrawable turns it into
        // a region drawable and caches it as a Drawable.
        if(! (has(filepath, Drawable.class))) {
            add(filepath, assets.loadTexture(filepath), Texture.class);
        }

        return getDrawable(filepath);
    }

    public void addFontStyle(String styleName, BitmapFont font) {
        Label.LabelStyle ls = new Label.LabelStyle(font, null);
        add(styleName, ls, Label.LabelStyle.class);
    }

    // meta file :   *.png   *.meta ( left,right,top,bottom )
    public NinePatchDrawable loadNinePatch(String filepath) {
        Drawable drawable = getOrLoadDrawable(filepath);
        // A path already converted by an earlier call returns the cached nine-patch.
        if( drawable instanceof NinePatchDrawable ) { return (NinePatchDrawable) drawable; }

        String path = filepath.replace(".png", ".meta");
        // The .meta file beside the image holds four comma-separated ints in NinePatch order left,
        // right, top, bottom, e.g. "12,12,10,10".
        int[] nums = StringUtil.splitToInts(ConfigFiles.readInternal(path), ",");

        NinePatch patch = new NinePatch(((TextureRegionDrawable)drawable).getRegion(), nums[0], nums[1], nums[2], nums[3]);
        drawable = new NinePatchDrawable(patch);

        // Replaces the plain drawable under the same key, so later getOrLoadDrawable calls for
        // this path also return the nine-patch.
        add(filepath, drawable, Drawable.class);
        logger.info("addNinePatchDrawable:" + filepath);

        return (NinePatchDrawable) drawable;
    }

    public Label.LabelStyle loadFontStyle(String filepath, int size) {
        String key = assets.fontKey(filepath, size);
        // On a miss, the font is queued under key and finishLoading runs LabelFontLoader, which
        // adds the style to GameContext.skin under that key; the get below throws if the style did
        // not land in this skin.
        if(! has(key, Label.LabelStyle.class)) {
            //  loading via AssetManager
            assets.loadFreeTypeFont(filepath, size, key);
            assets.finishLoading();
        }

        Label.LabelStyle style = get(key, Label.LabelStyle.class);
        return style;
    }

}
