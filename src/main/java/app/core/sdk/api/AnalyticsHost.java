package app.core.sdk.api;

/** Analytics: UMeng on Android (AnalyticsBridge), a log elsewhere. */
public interface AnalyticsHost {
    void init();

    void onEvent(String event);

    void onEventValue(String event, Object value);
}
