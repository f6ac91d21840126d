/*
 * Render state stub that always reports inactive and ignores reset.
 */
package app.camera.control;

public final class EmptyRenderCallback
  implements RenderStateListener
{
  @Override
  public final boolean isActive()
  {
    return false;
  }
  
  @Override
  public final void reset() {}
}
