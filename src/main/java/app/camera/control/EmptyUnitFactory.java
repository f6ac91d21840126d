/*
 * Implements UnitFactory by ignoring every argument and returning a new EmptyRenderUnit or
 * SharedLineItem on each call, never null.
 */
package app.camera.control;

import com.belrozo.videobox.confapp.RendererUnitInfo;

public final class EmptyUnitFactory
  implements UnitFactory
{
  @Override
  public final RenderUnit createRenderUnit(boolean enabled, long id, RendererUnitInfo unitInfo)
  {
    return new EmptyRenderUnit();
  }
  
  @Override
  public final ActionPayload createSessionUnit(String first, String second, String third, long id, String fourth, String fifth)
  {
    return new SharedLineItem();
  }
}
