package app.core2.stage;

/**
 * A scene with its own debug commands. The stage calls addDebugActions each time it shows the
 * scene in a non-release build; the scene adds its buttons with router.addDebugButton.
 */
public interface SceneLifecycle {
    void addDebugActions();
}
