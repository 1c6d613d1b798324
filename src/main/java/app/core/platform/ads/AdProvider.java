package app.core.platform.ads;

/**
 * One ad network, or AdManager rotating several. Each load method also shows the ad once it
 * arrives; results go back to AdManager under the provider's name().
 */
public interface AdProvider {
    void init();

    String name();

    void showSplash();

    void loadBanner();

    void destroyBanner();

    void loadInter();

    void loadVideo();
}
