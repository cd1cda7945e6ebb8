package com.pelbelor.courseware.filtervideo;

import android.content.Context;

import com.daasuu.epf.filter.GlFilter;

/**
 * Filters of a slide video. An alpha-frame video carries its colour in one half of each frame and
 * its transparency (as grey) in the other half: the top and bottom halves for ALPHA_FRAME, the left
 * and right halves for ALPHA_FRAME_HORIZONTAL. The filter draws the colour half with that alpha.
 */
public enum FilterType {
    ALPHA_FRAME,
    ALPHA_FRAME_HORIZONTAL;

    private static final String ALPHA_FRAME_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "vec4 color = texture2D(sTexture, vec2(%1$s));\n"
                    + "vec4 alpha = texture2D(sTexture, vec2(%2$s));\n"
                    + "gl_FragColor = vec4(color.rgb, alpha.r);\n"
                    + "}\n";

    public static GlFilter createGlFilter(FilterType filterType, Context context) {
        if (filterType == ALPHA_FRAME) {
            return new GlFilter(GlFilter.DEFAULT_VERTEX_SHADER, String.format(ALPHA_FRAME_SHADER,
                    "vTextureCoord.x, vTextureCoord.y * 0.5", "vTextureCoord.x, 0.5 + vTextureCoord.y * 0.5"));
        }
        return new GlFilter(GlFilter.DEFAULT_VERTEX_SHADER, String.format(ALPHA_FRAME_SHADER,
                "vTextureCoord.x * 0.5, vTextureCoord.y", "0.5 + vTextureCoord.x * 0.5, vTextureCoord.y"));
    }
}
