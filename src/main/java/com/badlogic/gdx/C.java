package com.badlogic.gdx;

import app.core2.GameContext;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The game's settings. The remote config sets any public static field by name; channel, version
 * and sign0 come from the platform. Ad ids are placeholders.
 */
public class C {
    public static int channel = 1;
    public static String version = "1.0.0";
    public static String sign0 = "";
    /** Key, channel and version: "ljcg_1_1.0.0"; names the remote config file. */
    public static String game_channel_version;

    public static boolean release;
    public static boolean review;
    public static boolean test_ad;
    public static boolean ad_close;
    /** Seconds between open ads on returning to the app. */
    public static int open_ad_interval;

    public static String appname;
    public static String server_url;
    public static String ua_url;
    public static String pp_url;
    public static String fd_url;
    public static String home_url;
    public static String weixin;
    public static String email;

    public static String umeng_key;
    public static String tt_appid;
    public static String tt_open;
    public static String tt_ban;
    public static String tt_inter;
    public static String tt_video;
    public static String gdt_appid;
    public static String gdt_splash;
    public static String gdt_banner;
    public static String gdt_inter;
    public static String gdt_reward;
    public static String ks_appid;
    public static String ks_open;
    public static String ks_inter;
    public static String ks_reward;

    static {
        init();
    }

    /**
     * Sets every field but channel, version and sign0 to its default, and game_channel_version
     * from channel and version.
     */
    public static void init() {
        game_channel_version = "ljcg_" + channel + "_" + version;
        release = false;
        review = false;
        test_ad = false;
        ad_close = false;
        open_ad_interval = 30;

        appname = "垃圾分类";
        server_url = "http://localhost:8000/config/";
        ua_url = "http://localhost:8000/ua.html";
        pp_url = "http://localhost:8000/pp.html";
        fd_url = "http://localhost:8000/feedback.html";
        home_url = "http://localhost:8000/";
        weixin = "ljcg";
        email = "ljcg@example.com";

        umeng_key = "umeng-placeholder";
        tt_appid = "tt-app";
        tt_open = "tt-open";
        tt_ban = "tt-banner";
        tt_inter = "tt-inter";
        tt_video = "tt-video";
        gdt_appid = "gdt-app";
        gdt_splash = "gdt-splash";
        gdt_banner = "gdt-banner";
        gdt_inter = "gdt-inter";
        gdt_reward = "gdt-reward";
        ks_appid = "1000";
        ks_open = "1001";
        ks_inter = "1002";
        ks_reward = "1003";
    }

    /**
     * The settings used before launch day: the review build.
     */
    public static void toBefore() {
        review = true;
    }

    /**
     * Logs every field.
     */
    public static void print() {
        for (Field f : C.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                try {
                    GameContext.log("C." + f.getName() + " = " + f.get(null));
                } catch (IllegalAccessException e) {
                    GameContext.log(e);
                }
            }
        }
    }
}
