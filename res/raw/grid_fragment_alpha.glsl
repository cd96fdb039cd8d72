// Fragment shader of the painting view: grid_fragment with the whole grid faded by u_Alpha.
precision mediump float;

uniform sampler2D u_Texture;
uniform float u_LightScale;
uniform float u_AmbientLight;
uniform float u_IsFloor;
uniform float u_Alpha;

varying vec4 v_Color;
varying vec2 v_TexCoordinate;
varying vec3 v_Grid;
varying float v_Diffuse;

void main() {
  float light = clamp(u_AmbientLight + u_LightScale * v_Diffuse, 0.0, 1.0);
  vec4 texel = texture2D(u_Texture, v_TexCoordinate);
  vec4 color = vec4(v_Color.rgb * texel.rgb * light, v_Color.a * texel.a);
  // The floor gets a line every world unit.
  if (u_IsFloor > 0.5 && (fract(v_Grid.x) < 0.02 || fract(v_Grid.z) < 0.02)) {
    color = vec4(light, light, light, 1.0);
  }
  gl_FragColor = vec4(color.rgb, color.a * u_Alpha);
}
