/*
 * Receives the chosen annotation tool type and a tool color as an int.
 */
package app.camera.control;

import com.belrozo.annotate.AnnoToolType;

public abstract interface AnnoToolListener
{
  public abstract void setCurAnnoTool(AnnoToolType toolType);
  
  public abstract void setToolColor(int color);
}
