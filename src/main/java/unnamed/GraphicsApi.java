/*
 * Rendering backends the program can select between: OpenGL or Vulkan.
 */
package unnamed;

public enum GraphicsApi {
    OPENGL,
    VULKAN;

    GraphicsApi() {
    }
}
