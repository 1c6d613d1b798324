/*
 * Loads texture atlases through libGDX's TextureAtlasLoader, then publishes each region into the
 * shared GameContext.skin as a TextureRegion and a Drawable. Because GameContext.skin is read
 * while loading, the skin must exist before any atlas is loaded.
 */
package app.core.asset;

import app.core2.GameContext;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public class AtlasRegionLoader extends TextureAtlasLoader {

    public AtlasRegionLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    // registers every region in the skin under its name and its "<dir>/<name>.png" path
    @Override
    public TextureAtlas load(AssetManager assetManager, String fileName, FileHandle file, TextureAtlasParameter parameter){
        TextureAtlas atlas = super.load(assetManager, fileName, file, parameter);

        Array<TextureAtlas.AtlasRegion> regions = atlas.getRegions();
        // Example: a file res/ui/pack.atlas with region btn gives res/ui/btn.png, the same key a
        // loose image would have, so EnhancedSkin.getOrLoadDrawable finds the region without
        // loading a separate texture.
        String prefix = file.parent().path() + "/";

        for(int i = 0, len = regions.size; i < len; i++) {
            TextureAtlas.AtlasRegion ar = regions.get(i);
            String fullname = prefix + ar.name + ".png";

            // One drawable is shared by both keys; a later region with the same name replaces the
            // earlier entries.
            Drawable d = new TextureRegionDrawable(ar);
            GameContext.skin.add(fullname, ar, TextureRegion.class);
            GameContext.skin.add(ar.name, ar, TextureRegion.class);

            GameContext.skin.add(fullname, d, Drawable.class);
            GameContext.skin.add(ar.name, d, Drawable.class);
        }

        return atlas;
    }
}
