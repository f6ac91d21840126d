/*
 * Action run with a context and a payload of the bound ActionPayload subtype.
 */
package app.camera.control;

import android.content.Context;

public abstract interface ItemAction<T extends ActionPayload>
{
  public abstract void execute(Context context, T payload);
}
