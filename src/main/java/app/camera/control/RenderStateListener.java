/*
 * Contract that reports whether rendering is active and lets its state be reset.
 */
package app.camera.control;

public abstract interface RenderStateListener
{
  public abstract boolean isActive();
  
  public abstract void reset();
}
