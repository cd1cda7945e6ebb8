// Plain stand-in for ExoPlayerFilter's GlFilter (not served here): an OpenGL ES shader pair that
// EPlayerView draws each video frame through. It keeps the shader sources it was given; nothing
// compiles or draws them.
package com.daasuu.epf.filter;

public class GlFilter {

    public static final String DEFAULT_VERTEX_SHADER =
            "attribute highp vec4 aPosition;\n"
                    + "attribute highp vec4 aTextureCoord;\n"
                    + "varying highp vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "gl_Position = aPosition;\n"
                    + "vTextureCoord = aTextureCoord.xy;\n"
                    + "}\n";

    private final String vertexShaderSource;
    private final String fragmentShaderSource;

    public GlFilter(String vertexShaderSource, String fragmentShaderSource) {
        this.vertexShaderSource = vertexShaderSource;
        this.fragmentShaderSource = fragmentShaderSource;
    }

    public String getVertexShaderSource() {
        return vertexShaderSource;
    }

    public String getFragmentShaderSource() {
        return fragmentShaderSource;
    }
}
