/*
 * Maps stored preference keys to fields and to the shared GameContext music and sound switches,
 * reading each with a default and writing back the same keys. readFrom makes up a random id from
 * the current time and a first-launch date from today when these are missing, and hands the id to
 * AppUser. writeTo stores both, so later loads reuse them. isLaunchedToday compares the stored
 * first-launch date with today.
 */
package app.core;

import app.core.sdk.AppUser;
import app.core2.GameContext;
import app.core2.config.PersistentData;
import app.core2.config.Prefs;
import app.util.DateUtil;

/**
 * 保存用户配置文件内容。
 */
public class GamePrefs extends PersistentData {
    public boolean agreed;
    public boolean personalized;
    public boolean showTip;
    public boolean permissionGranted;
    public String userRandom;
    public String firstLaunchDate;

    @Override
    protected void readFrom(Prefs pref) {
        GameContext.musicEnabled = pref.getBoolean("music", true);
        GameContext.soundEnabled = pref.getBoolean("sound", true);
        agreed = pref.getBoolean("agree", false);
        personalized = pref.getBoolean("personal", true);
        showTip = pref.getBoolean("showTip", true);
        permissionGranted = pref.getBoolean("permission", false);
        if (pref.contains("user_random")) {
            userRandom = pref.getString("user_random");
        } else {
            // With no stored value a new id is made from the current milliseconds, e.g. 12345
            // becomes "12345"; it lasts across launches only once writeTo stores it.
            userRandom = "" + System.currentTimeMillis();
        }
        AppUser.randomId = userRandom;
        if (pref.contains("first_launch_date")) {
            firstLaunchDate = pref.getString("first_launch_date");
        } else {
            // A missing date means a first launch, so isLaunchedToday stays true for the rest of
            // that day.
            firstLaunchDate = DateUtil.today();
        }
    }

    @Override
    protected void writeTo(Prefs pref) {
        pref.put("music", GameContext.musicEnabled);
        pref.put("sound", GameContext.soundEnabled);
        pref.put("agree", agreed);
        pref.put("personal", personalized);
        pref.put("showTip", showTip);
        pref.put("permission", permissionGranted);
        pref.put("user_random", userRandom);
        pref.put("first_launch_date", firstLaunchDate);
    }

    @Override
    public void reset() {
    }

    public boolean isLaunchedToday() {
        return DateUtil.today().equals(firstLaunchDate);
    }
}
