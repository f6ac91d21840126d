/*
 * Menu entry contract exposing an id, a title and the action it triggers.
 */
package app.camera.control;

public abstract interface MenuItem2
{
  public abstract ItemAction getAction();
  
  public abstract int getId();
  
  public abstract String getTitle();
}
