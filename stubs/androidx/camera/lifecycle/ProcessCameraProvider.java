// Stands in for CameraX (androidx.camera:camera-lifecycle, not served here): the app's access to the
// device cameras; binds use cases to one camera for as long as a lifecycle owner is not destroyed.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraBinding;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Unlike CameraX, getInstance here returns a future that is already done with one shared provider,
 * so listeners run at once on the given executor, and bindToLifecycle returns nothing rather than
 * the bound Camera.
 */
public final class ProcessCameraProvider {
   private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

   private final List<UseCase> bound = new ArrayList<>();

   public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
      // The cameras are there at once: the future is already done.
      return new ListenableFuture<ProcessCameraProvider>() {
         @Override
         public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
         }

         @Override
         public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
         }

         @Override
         public boolean isCancelled() {
            return false;
         }

         @Override
         public boolean isDone() {
            return true;
         }

         @Override
         public ProcessCameraProvider get() {
            return INSTANCE;
         }

         @Override
         public ProcessCameraProvider get(long timeout, TimeUnit unit) {
            return INSTANCE;
         }
      };
   }

   public void bindToLifecycle(LifecycleOwner owner, CameraSelector camera, UseCase... useCases) {
      for (UseCase useCase : useCases) {
         CameraBinding.bind(useCase, camera);
         bound.add(useCase);
      }
      owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
         @Override
         public void onDestroy(LifecycleOwner source) {
            for (UseCase useCase : useCases) unbind(useCase);
         }
      });
   }

   public void unbindAll() {
      for (UseCase useCase : new ArrayList<>(bound)) unbind(useCase);
   }

   private void unbind(UseCase useCase) {
      CameraBinding.bind(useCase, null);
      bound.remove(useCase);
   }
}
