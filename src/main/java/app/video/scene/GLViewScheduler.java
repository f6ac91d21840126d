/*
 * Runs one background thread, started when the singleton is constructed, that calls requestRender
 * on each registered GL view once that view's frame interval has passed. Units are kept in a
 * copy-on-write set, so the thread iterates a snapshot while other threads add or remove units.
 * When the set is empty the thread waits on scheduleLock. Each unit keeps its own last render time
 * and a frame counter, from which the actual rate is logged about every five seconds.
 */
package app.video.scene;

import android.os.Handler;

import app.camera2.AppHandlers;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import us.zoom.androidlib.util.ZMLog;

/**
 * Requests renders of the scheduled GL views from one background thread, each at its own frame rate.
 */
public final class GLViewScheduler {
    public static GLViewScheduler instance = new GLViewScheduler();
    public volatile boolean running = false;
    public final ScheduleThread scheduleThread = new ScheduleThread();
    public final CopyOnWriteArraySet<ScheduledUnit> units = new CopyOnWriteArraySet<>();
    public final Object scheduleLock = new Object();

    public final class ScheduleThread extends Thread {
        /**
         * Must be called while holding scheduleLock. Returns true only when the wait was
         * interrupted, which ends the thread; any other exception just resumes the loop.
         */
        public final boolean waitForScheduleUnit() {
            try {
                ZMLog.f("ZmGLViewScheduler", "GLScheduleThread is waiting");
                GLViewScheduler.this.scheduleLock.wait();
                ZMLog.f("ZmGLViewScheduler", "GLScheduleThread is woken up");
                return false;
            } catch (InterruptedException e) {
                ZMLog.f("ZmGLViewScheduler", "waitForScheduleUnit(), InterruptedException catched");
                return true;
            } catch (Exception e) {
                ZMLog.f("ZmGLViewScheduler", "waitForScheduleUnit(), Exception catched, e=" + e);
                return false;
            }
        }

        @Override
        public final void run() {
            ZMLog.f("ZmGLViewScheduler", "GLScheduleThread is running");
            setName("GLScheduleThread " + getId());
            while (true) {
                if (GLViewScheduler.this.units.isEmpty()) {
                    synchronized (GLViewScheduler.this.scheduleLock) {
                        // Checked again under the lock, so the thread waits only if the set is
                        // still empty once it holds the lock.
                        if (GLViewScheduler.this.units.isEmpty() && waitForScheduleUnit()) {
                            ZMLog.f("ZmGLViewScheduler", "GLScheduleThread is interrupted");
                            break;
                        }
                    }
                }
                Iterator<ScheduledUnit> it = GLViewScheduler.this.units.iterator();
                long currentTimeMillis = System.currentTimeMillis();
                while (it.hasNext()) {
                    ScheduledUnit next = it.next();
                    // A new unit has lastRenderTimeMs 0, so it is due on the first pass. At 30 fps
                    // mSPF is 33, so a render is requested once more than 33 ms have passed since
                    // the last one.
                    if (currentTimeMillis - next.lastRenderTimeMs > next.mSPF) {
                        next.lastRenderTimeMs = currentTimeMillis;
                        next.renderer.requestRender();
                        next.frameCount++;
                        if (next.fpsStartTimeMs == 0L) {
                            next.fpsStartTimeMs = currentTimeMillis;
                        } else {
                            long elapsed = currentTimeMillis - next.fpsStartTimeMs;
                            if (elapsed > 5000) {
                                // Example: 151 frames counted over 5020 ms gives about 30.1 fps;
                                // the window and the count then restart.
                                float f = (((float) next.frameCount) * 1000.0f) / ((float) elapsed);
                                ZMLog.f("ZmGLViewScheduler", "printRealTimeFPS() called, fps=" + f + ", unit=" + next.toString());
                                next.fpsStartTimeMs = currentTimeMillis;
                                next.frameCount = 0;
                            }
                        }
                        // After each requested render the thread sleeps 10 ms and advances its
                        // timestamp by that amount instead of reading the clock again.
                        try {
                            Thread.sleep(10);
                            currentTimeMillis += 10;
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
                if (isInterrupted()) {
                    ZMLog.f("ZmGLViewScheduler", "GLScheduleThread is interrupted");
                    break;
                }
            }
            ZMLog.f("ZmGLViewScheduler", "GLScheduleThread exits");
        }
    }

    public static final class ScheduledUnit {
        public final String mName;
        public final GLViewApi renderer;
        public final float mFPS;
        public final long mSPF;
        public long lastRenderTimeMs;
        public long frameCount;
        public long fpsStartTimeMs;

        public ScheduledUnit(GLViewApi renderer, String name, float fps) {
            this.renderer = renderer;
            this.mName = name;
            this.mFPS = fps;
            // Milliseconds per frame, truncated: 60 fps gives 16. An fps of 0 gives
            // Long.MAX_VALUE, so such a unit is never due.
            this.mSPF = (long) (1000.0f / fps);
        }

        /**
         * Units are equal when they wrap the same renderer, so the set holds at most one unit per
         * renderer whatever its name or rate.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            return this.renderer.equals(((ScheduledUnit) obj).renderer);
        }

        @Override
        public final int hashCode() {
            return Objects.hash(this.renderer);
        }

        @Override
        public final String toString() {
            return "ScheduledUnit{mName=" + this.mName + ", mFPS=" + this.mFPS + ", mSPF=" + this.mSPF + '}';
        }
    }

    public static GLViewScheduler getInstance() {
        Handler handler = AppHandlers.handler;
        if (instance == null) {
            instance = new GLViewScheduler();
        }
        return instance;
    }

    public GLViewScheduler() {
        this.scheduleThread.start();
    }
}
