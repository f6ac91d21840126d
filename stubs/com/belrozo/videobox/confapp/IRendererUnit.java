// Stand-in for the native meeting engine (IRendererUnit): what the engine's video renderers answer to;
// nothing here renders.
package com.belrozo.videobox.confapp;

public interface IRendererUnit {
   void onDestroy();

   void onGLViewSizeChanged(int width, int height);

   void pause();

   void resume();
}
