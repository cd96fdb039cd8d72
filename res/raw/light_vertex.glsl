// Vertex shader of the VR scenes: textured, coloured quads lit by one point light.
uniform mat4 u_Model;
uniform mat4 u_MVP;
uniform mat4 u_MVMatrix;
uniform vec3 u_LightPos;

attribute vec4 a_Position;
attribute vec4 a_Color;
attribute vec3 a_Normal;
attribute vec2 a_TexCoordinate;

varying vec4 v_Color;
varying vec2 v_TexCoordinate;
varying vec3 v_Grid;
varying float v_Diffuse;

void main() {
  // Position in world space, for the grid lines drawn on the floor.
  v_Grid = vec3(u_Model * a_Position);

  vec3 eyePosition = vec3(u_MVMatrix * a_Position);
  vec3 eyeNormal = normalize(vec3(u_MVMatrix * vec4(a_Normal, 0.0)));
  vec3 toLight = normalize(u_LightPos - eyePosition);
  // Faces turned away from the light keep half their brightness.
  v_Diffuse = 0.5 + 0.5 * max(dot(eyeNormal, toLight), 0.0);

  v_Color = a_Color;
  v_TexCoordinate = a_TexCoordinate;
  gl_Position = u_MVP * a_Position;
}
