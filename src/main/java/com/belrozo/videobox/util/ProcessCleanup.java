package com.belrozo.videobox.util;

/**
 * The process cleanup that ProcessCleanupTask runs. Nothing in the tree tells what it cleans.
 */
public final class ProcessCleanup {
   public static void run() {
   }
}
