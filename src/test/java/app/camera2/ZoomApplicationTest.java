package app.camera2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.belrozo.mdm.ZMMdmManager;

/** The Application creates the app singleton for the main (non-conference) process. */
@RunWith(RobolectricTestRunner.class)
public class ZoomApplicationTest {

   @Test
   public void applicationStartsTheSingleton() {
      assertTrue(RuntimeEnvironment.getApplication() instanceof ZoomApplication);
      AppContext2 app = AppContext2.getInstance();
      assertNotNull(app);
      assertFalse(app.isConf());
      assertSame(RuntimeEnvironment.getApplication(), AppContext2.getContext());
      assertNotNull(AppContext2.getAppHandlers());
      assertTrue(ZMMdmManager.getInstance().isRegistered());
   }
}
