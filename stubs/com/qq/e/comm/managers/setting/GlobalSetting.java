// Stand-in for the GDT ad SDK's global settings.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    public static void setChannel(int channel) {
    }
}
