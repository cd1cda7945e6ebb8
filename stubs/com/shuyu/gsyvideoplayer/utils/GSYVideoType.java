// Plain stand-in for GSYVideoPlayer's render settings (the player is not served here): it keeps the
// render type last set, for every player, readable through getRenderType().
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {

    public static final int TEXTURE = 0;
    public static final int GLSURFACE = 1;

    private static int renderType = TEXTURE;

    private GSYVideoType() {
    }

    public static void setRenderType(int type) {
        renderType = type;
    }

    public static int getRenderType() {
        return renderType;
    }
}
