/*
 * Starts the push service under Robolectric, writes one info entry and one error entry through its
 * static logger, then reads the log file back. The checks cover where the file lives and that each
 * entry became exactly one line ending in level, tag and message.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZmPushServiceTest {
   /** The push service starts; its logger appends one line per entry to logs/ZmFCMPush.log. */
   @Test
   public void pushLogAppendsLevelTagAndMessage() throws Exception {
      Robolectric.setupService(ZmPushService.class);
      ZmPushService.PushLogger.logInfo("Push", "token refreshed");
      ZmPushService.PushLogger.logError("Push", "no sender");
      File log = ZmPushService.PushLogger.getLogFile();
      assertTrue(log.getPath().endsWith("logs" + File.separator + "ZmFCMPush.log"));
      List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
      // Exactly two lines means the file held nothing from service startup and each logger call
      // added one line; any entry written during setupService would break this count.
      assertEquals(2, lines.size());
      // Only the line endings are compared, because each line starts with a prefix the test does
      // not pin down; note the level is written "Info" for info but "ERROR" for errors.
      assertTrue(lines.get(0).endsWith(" Info Push token refreshed"));
      assertTrue(lines.get(1).endsWith(" ERROR Push no sender"));
   }
}
