/*
 * Render unit stub whose data handle is always 0 and which ignores resizing.
 */
package app.camera.control;

public final class EmptyRenderUnit
  implements RenderUnit
{
  @Override
  public final long getDataHandle()
  {
    return 0L;
  }
  
  @Override
  public final void setSize(int width, int height) {}
}
