package app.core.scene;

import app.core2.stage.SceneStage;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.lang.reflect.Constructor;

/**
 * Makes a new scene of a class through its constructor without arguments; the stage reloads a
 * scene with it.
 */
public class SceneFactory {

    public <T extends SceneStage> T create(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new GdxRuntimeException("Cannot create scene " + type.getName(), e);
        }
    }
}
