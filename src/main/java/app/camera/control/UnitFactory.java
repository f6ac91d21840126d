/*
 * Contract for creating render units from an enabled flag, an id and a layout, and session
 * payloads from five strings and an id.
 */
package app.camera.control;

import com.belrozo.videobox.confapp.RendererUnitInfo;

public abstract interface UnitFactory
{
  public abstract RenderUnit createRenderUnit(boolean enabled, long id, RendererUnitInfo unitInfo);
  
  public abstract ActionPayload createSessionUnit(String first, String second, String third, long id, String fourth, String fifth);
}
