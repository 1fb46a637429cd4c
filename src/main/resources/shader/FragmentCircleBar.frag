#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
// Centre of the bar in texture units, y measured up from the bottom edge.
uniform float cx;
uniform float cy;
// Pixels are drawn up to this angle, measured from straight up, clockwise (-PI/2 left .. PI/2 right).
uniform float limitRadians;

void main() {
    float angle = atan(v_texCoords.x - cx, (1.0 - v_texCoords.y) - cy);
    if (angle > limitRadians) {
        discard;
    }
    gl_FragColor = v_color * texture2D(u_texture, v_texCoords);
}
