/*
 * Keeps the annotation drawing on an off-screen square bitmap plus a small name-tag bitmap, and
 * copies both onto this TextureView's surface. Drawing requests arrive as Messages on a dedicated
 * HandlerThread. The nested handler draws each shape into the content canvas and, on refresh or
 * end-of-draw messages, composites the bitmaps onto the locked surface canvas. The UI thread, the
 * render thread and a Timer thread share the bitmaps, canvases and name-tag position under one
 * lock. Start-up creates the bitmaps before the renderer and thread start; shutdown stops the
 * timer and thread before freeing the bitmaps.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.util.CommonUtils;
import app.camera2.AppHandlers;
import app.conf.audio.ConfInstManager;

import com.belrozo.annotate.render.AnnoPath;
import com.belrozo.annotate.render.AnnoRenderData;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

import java.util.Timer;
import java.util.TimerTask;

import app.util2.UiUtils;

import us.zoom.androidlib.util.IListener;

/**
 * Annotation content View. Include: annotation bitmap for render.
 *
 */
public class AnnoContentView extends TextureView implements
		TextureView.SurfaceTextureListener, AnnoContentRender.IAnnoContentListener {

	private static final String TAG = "Annotate_ContentView";

	// annotation message handler
	public class RenderHandler extends Handler {

		public RenderHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Replays the path commands in order into one Path and draws it once: type 0 resets, 1
		 * closes, 2 moves, 3 adds a line, 4 a quadratic curve, 5 a cubic curve, and other types
		 * are skipped. A list holding a 2 then a 3 draws a single segment.
		 */
		public final void drawPath(AnnoRenderData rdData) {
			synchronized (mLock) {
				if (rdData.pathList == null) {
					return;
				}
				Path pth = new Path();
				AnnoPath ap;
				for (int i = 0; i < rdData.pathList.size(); i++) {
					ap = rdData.pathList.get(i);
					switch (ap._type) {
					case 0:
						pth.reset();
						break;
					case 1:
						pth.close();
						break;
					case 2:
						pth.moveTo(ap._point1_x, ap._point1_y);
						break;
					case 3:
						pth.lineTo(ap._point1_x, ap._point1_y);
						break;
					case 4:
						pth.quadTo(ap._point1_x, ap._point1_y, ap._point2_x,
								ap._point2_y);
						break;
					case 5:
						pth.cubicTo(ap._point1_x, ap._point1_y, ap._point2_x,
								ap._point2_y, ap._point3_x, ap._point3_y);
						break;
					default:
						break;
					}
				}
				if (mCanvas != null) {
					mCanvas.drawPath(pth, rdData.drawPaint);
				}
			}
		}

		public final void drawRect(AnnoRenderData rdData) {
			synchronized (mLock) {
				if (mCanvas != null) {
					mCanvas.drawRect(rdData.rectF, rdData.drawPaint);
				}
			}
		}

		/**
		 * Restarts the hide timer, places the tag from the top-left of rdData.rectF, then repaints
		 * the 120 by 30 tag bitmap: clear, rounded background, then text. rdData.rectF is replaced
		 * by the tag-local rectangle, so drawText lays the text inside the tag bitmap rather than
		 * at screen coordinates.
		 */
		public void drawNameTag(AnnoRenderData rdData) {
			synchronized (mLock) {
				if (mNameTagCanvas != null) {
					startNameTagTimer();
					updateNameTagPosition((int) rdData.rectF.left,
							(int) rdData.rectF.top);
					RectF rect = new RectF(0, 0, 120.0f, 30.0f);
					float rx = UiUtils.dpToPx(mAnnoHelper.getContext(), 3.0f);
					mNameTagCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					mNameTagCanvas.drawRoundRect(rect, rx, rx,
							rdData.drawPaint);
					rdData.rectF = rect;
					drawText(rdData, true);
				}
			}
		}

		/**
		 * Lays out rdData.text with a StaticLayout at the rectangle's width. Wrapped text is
		 * left-aligned from the rectangle's top-left; single-line text is centred horizontally and
		 * vertically. Nothing is drawn when there is no text or the chosen canvas is missing.
		 */
		public final void drawText(AnnoRenderData rdData, boolean issueNameTag) {
			synchronized (mLock) {
				Canvas canvas = null;
				if (issueNameTag) {
					canvas = mNameTagCanvas;
				} else {
					canvas = mCanvas;
				}
				if (rdData.text == null || canvas == null) {
					return;
				}

				RectF rect = rdData.rectF;
				String showText = rdData.text;

				// With wrapping off, the text keeps its first 9 characters plus "...", so
				// "Presentation" (12 characters) becomes "Presentat...".
				if (!rdData.wordWarp && showText.length() > 10) { // shorten long single-line text
					StringBuilder sb = new StringBuilder();
					sb.append(rdData.text.substring(0, 9)).append("...");
					showText = sb.toString();
				}

				StaticLayout sl = new StaticLayout(
						showText,
						(TextPaint) rdData.textPaint,
						(int) rect.width(),
						rdData.wordWarp ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_CENTER,
						1.05f, 0.0f, false);
				// Save and restore keep the translation from leaking into later draws on the
				// shared canvas.
				canvas.save();
				if (rdData.wordWarp) {
					canvas.translate(rdData.rectF.left, rdData.rectF.top);
				} else {
					// Vertical centring: for a rect with top 0 and height 30 and a layout 20 high,
					// the text starts at 0 + 15 - 10 = 5.
					canvas.translate(rect.left, rect.top + rect.height() / 2
							- sl.getHeight() / 2.0f);
				}
				sl.draw(canvas);
				canvas.restore();

			}
		}

		/**
		 * Clamps the tag's 120 by 30 box inside the session's annotate rectangle and grows the
		 * dirty area to cover it. Example: with the rectangle spanning x 0 to 800, a start x of
		 * 750 reaches 870, past the right edge, so x becomes 680. Without a session the tag is not
		 * moved.
		 */
		public final void updateNameTagPosition(int startx, int starty) {
			synchronized (mLock) {
				AnnotationSession session = ConfInstManager.getInstance()
						.getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
				if (session == null) {
					AnnoUtil.log(TAG,
							"updateNameTagPosition annotationSession is null");
					return;
				}
				Rect annotateRect = session.m_rcAnnotate;
				// set tag point
				mNameTagPoint.y = starty;
				if (startx < annotateRect.left) {
					mNameTagPoint.x = annotateRect.left;
				} else if (startx + 120 > annotateRect.right) {
					mNameTagPoint.x = annotateRect.right - 120;
				} else {
					mNameTagPoint.x = startx;
				}

				if (starty < annotateRect.top) {
					mNameTagPoint.y = annotateRect.top;
				} else if (starty + 30 > annotateRect.bottom) {
					mNameTagPoint.y = annotateRect.bottom - 30;
				}

				Rect nametagRect = new Rect(mNameTagPoint.x, mNameTagPoint.y,
						mNameTagPoint.x + 120,
						mNameTagPoint.y + 30);
				expandNameTagDirty(nametagRect);
			}
		}

		/**
		 * Unions the new rectangle into the dirty area; an empty area simply takes the new object.
		 * Dirty (10,10,130,40) plus (50,60,170,90) gives (10,10,170,90). It takes no lock itself
		 * and is called under mLock.
		 */
		public final void expandNameTagDirty(Rect newDirty) {
			if (mNameTagDirty.isEmpty()) {
				mNameTagDirty = newDirty;
			} else {
				mNameTagDirty.left = Math.min(mNameTagDirty.left,
						newDirty.left);
				mNameTagDirty.top = Math.min(mNameTagDirty.top, newDirty.top);
				mNameTagDirty.right = Math.max(mNameTagDirty.right,
						newDirty.right);
				mNameTagDirty.bottom = Math.max(mNameTagDirty.bottom,
						newDirty.bottom);
			}
		}

		/**
		 * Composites only while the session is started and both bitmaps exist. The content bitmap
		 * goes at the origin, then the name tag at its point unless that point is the (-1,-1)
		 * hidden marker. lockCanvas can return null, and the finally block posts only a canvas
		 * that was actually locked.
		 */
		public final void drawToSurface() {
			synchronized (mLock) {
				AnnotationSession session = ConfInstManager.getInstance()
						.getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
				if (session == null) {
					AnnoUtil.log(TAG,
							"refreshToView annotationSession is null");
					return;
				}
				if (session.isAnnoStarted && mBitmap != null
						&& mNameTagBitmap != null) {
					Canvas canvas = null;
					try {
						canvas = lockCanvas();
						if (canvas == null) {
							return;
						}
						// For a see-through session the surface is cleared first, so the previous
						// frame's pixels do not stay under transparent areas of the bitmap.
						if (!session.isOpaque()) {
							canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
						}
						canvas.drawBitmap(mBitmap, 0, 0, null);
						if (!(mNameTagPoint.x == -1 && mNameTagPoint.y == -1)) {
							canvas.drawBitmap(mNameTagBitmap, mNameTagPoint.x,
									mNameTagPoint.y, null);
						}
					} finally {
						if (canvas != null) {
							unlockCanvasAndPost(canvas);
						}
					}
				}
			}
		}

		@Override
		public void handleMessage(final Message msg) {
			final Bundle bundle = msg.getData();
			if (bundle == null) {
				return;
			}
			if (mCanvas == null || mNameTagCanvas == null) {
				return;
			}
			AnnoRenderData rdData = (AnnoRenderData) bundle
					.getSerializable("BUNDLE_RENDER_DATA");
			if (rdData == null) {
				return;
			}

			switch (msg.what) {
			case 16: // refresh
				drawToSurface();
				break;
			case 2: // end draw
				// Tells the listener first, then composites; once shutdown has cleared mListener,
				// this message draws nothing.
				synchronized (mLock) {
					if (mListener != null) {
						mListener.onContentUpdated();
						drawToSurface();
					}
				}
				break;
			case 4: // line
				synchronized (mLock) {
					if (mCanvas != null) {
						mCanvas.drawLine(rdData.rectF.left, rdData.rectF.top,
								rdData.rectF.right, rdData.rectF.bottom,
								rdData.drawPaint);
					}
				}
				break;
			case 5: // oval
				synchronized (mLock) {
					if (mCanvas != null) {
						mCanvas.drawOval(rdData.rectF, rdData.drawPaint);
					}
				}
				break;
			case 6: // rect
				drawRect(rdData);
				break;
			case 7: // path
				drawPath(rdData);
				break;
			case 8: // text
				drawText(rdData, false);
				break;
			case 9: // name tag
				drawNameTag(rdData);
				break;

			case 3: // clear
				if (mCanvas != null) {

					synchronized (mLock) {
						AnnotationSession session = ConfInstManager
								.getInstance().getAnnotationSession(
										AnnoUIDelegate.getInstance().getConfInstType());
						if (session == null) {
							AnnoUtil.log(TAG,
									"clear annotationSession is null");
							return;
						}
						// An opaque session fills with the given colour; otherwise CLEAR mode
						// wipes to transparent whatever the colour.
						if (session.isOpaque()) {
							mCanvas.drawColor(rdData.color);
						} else {
							mCanvas.drawColor(rdData.color, PorterDuff.Mode.CLEAR);
						}
					}
				}

				break;
			default:
				break;
			}
		}
	}

	public interface IAnnoContentViewListener extends IListener {

		/**
		 * Tell annotation toolbar view to update when annotation content view
		 * update
		 */
		void onContentUpdated();
	}

	private static final int ANNO_NAME_TAG_VISIBLE_INTERVAL = 3000; // 3 sec

	private AnnoHelper mAnnoHelper;
	private AnnoContentRender mContentRender;
	private IAnnoContentViewListener mListener;
	private HandlerThread mRenderThread;
	/**
	 * Holds a RenderHandler on mRenderThread's looper; null whenever the thread is not running.
	 */
	private Handler mRenderHandler;
	private Bitmap mBitmap;
	private Bitmap mNameTagBitmap;
	private Canvas mCanvas;
	private Canvas mNameTagCanvas;
	private Timer mNameTagTimer;
    /**
     * Guards the bitmaps, canvases, listener and name-tag state, which the UI thread, the render
     * thread and the name-tag Timer thread all touch.
     */
    private Object mLock = new Object();
	/**
	 * Union of the tag areas drawn since the last hide; reset to empty when the timer fires.
	 */
	private Rect mNameTagDirty = new Rect();
	/**
	 * (-1,-1) marks the tag as hidden; drawToSurface and isNeedBlendNameTag both test for it.
	 */
	private Point mNameTagPoint = new Point(-1, -1);

	public AnnoContentView(Context context) {
		super(context);
		init();
	}

	public AnnoContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Create message handler thread to process all render message send from
	 * every annotation drawing view.
	 */
	private void createHandler() {
		AnnoUtil.log(TAG, "createHandler");
		// HandlerThread.getLooper waits until the started thread has prepared its looper, so this
		// must come after start(); with no thread, no handler is made.
		if (mRenderThread != null) {
			mRenderHandler = new RenderHandler(mRenderThread.getLooper());
		}
	}

	/**
	 * Create content Bitmap for render
	 */
	private void createBitmap() {
		// Frees any old bitmaps, then builds a square content bitmap whose side is the longer
		// screen edge (2340 by 2340 on a 1080 by 2340 screen), so it covers the screen in either
		// orientation. Opaque sessions start white, others transparent. An OutOfMemoryError frees
		// whatever was made and leaves the canvases null, so the render handler ignores messages.
		try {
			synchronized (mLock) {
                AnnotationSession session = ConfInstManager.getInstance()
                        .getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
				if (session == null) {
					AnnoUtil.log(TAG,
							"createBitmap annotationSession is null");
					return;
				}
		        destroyBitmap();
		        Context context = mAnnoHelper.getContext();
		        if (context == null) {
		            return;
		        }
		        int bitmapWidth = Math.max(UiUtils.getScreenWidth(context), UiUtils.getScreenHeight(context));
		        mBitmap = Bitmap.createBitmap(bitmapWidth, bitmapWidth, Bitmap.Config.ARGB_8888);
		        if (mBitmap != null) {
		            mCanvas = new Canvas(mBitmap);
		            if (session.isOpaque()) {
		                mCanvas.drawColor(Color.WHITE);
		            } else {
		                mCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
		            }
		        }
		        mNameTagBitmap = Bitmap.createBitmap(120, 30,
		                Bitmap.Config.ARGB_8888);
		        mNameTagBitmap.eraseColor(Color.TRANSPARENT);
		        if (mNameTagBitmap != null) {
		            mNameTagCanvas = new Canvas(mNameTagBitmap);
		            mNameTagCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		        }
			}
	    } catch (OutOfMemoryError oom) {
	        destroyBitmap();
	    }
	}

    private void destroyBitmap() {
        synchronized (mLock) {
            // Each canvas is dropped before its bitmap is recycled, all under mLock, so draw code
            // that tests the canvas under the lock sees null rather than a recycled bitmap.
            if (mBitmap != null && !mBitmap.isRecycled()) {
                AnnoUtil.log(TAG, "destroyBitmap");
                mCanvas = null;
                mBitmap.recycle();
                mBitmap = null;
            }
            if (mNameTagBitmap != null && !mNameTagBitmap.isRecycled()) {
                mNameTagCanvas = null;
                mNameTagBitmap.recycle();
                mNameTagBitmap = null;
            }
        }
    }

	private void init() {
		mAnnoHelper = AnnoHelper.getInstance();
		mContentRender = AnnoContentRender.getInstance();
		setSurfaceTextureListener(this);
	}

	private void sendMessage(int what) {
		if (mRenderThread != null && mRenderHandler != null) {
			// Removing pending messages of the same kind first collapses a burst of refreshes into
			// one queued message.
			mRenderHandler.removeMessages(what);
	        Message msg = new Message();
	        msg.setData(AnnoUtil.packBundle());
	        msg.what = what;
	        // A failed send, as from a quitting looper, rebuilds the render thread and handler and
	        // retries once with a new message; the retry's result is not checked.
	        if (!mRenderHandler.sendMessage(msg)) {
	        	AnnoUtil.log(TAG, "sendMessage create handler !!");
	        	mRenderThread.quit();
	        	mRenderThread = null;
	        	startThread();
	            Message retry = new Message();
	            retry.setData(AnnoUtil.packBundle());
	            retry.what = what;
	            mRenderHandler.sendMessage(retry);
	        }
		}
	}

    private void startNameTagTimer() {
		// Each call cancels the running timer and schedules a new one, so the tag hides 3000 ms
		// after the last name-tag draw. When the timer fires on its own thread, it tells the
		// listener, empties the dirty area, marks the point hidden and queues a refresh that
		// repaints without the tag.
		if (mNameTagTimer != null) {
			mNameTagTimer.cancel();
		}
		mNameTagTimer = new Timer();
		mNameTagTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (mLock) {
					if (mListener != null) {
						mListener.onContentUpdated();
					}
					mNameTagDirty.set(0, 0, 0, 0);
					mNameTagPoint.set(-1, -1);
					sendMessage(16);
				}
			}
		}, ANNO_NAME_TAG_VISIBLE_INTERVAL);
	}

	private void startThread() {
		AnnoUtil.log(TAG, "startThread");
		// Does nothing while a thread exists, so repeated start-ups keep a single render thread.
		if (mRenderThread != null) {
			return;
		}
        mRenderThread = new HandlerThread("AnnoRenderThread");
        mRenderThread.start();
        createHandler();
	}

	private void stopThread() {
		AnnoUtil.log(TAG, "stopThread");
		if (mRenderThread != null && mRenderHandler != null) {
			// Pending messages are discarded before quitting, so queued draws are dropped rather
			// than run.
			mRenderHandler.removeCallbacksAndMessages(null);
			mRenderThread.quit();
			mRenderThread = null;
            mRenderHandler = null;
		}
	}

	private void stopTimer() {
		if (mNameTagTimer != null) {
			mNameTagTimer.cancel();
			mNameTagTimer = null;
		}
	}

	@Override
	public void endDraw() {
		sendMessage(2);
	}

	public void forceRefreshView() {
		Handler mainHandler = AppHandlers.mainHandler;
		if (getVisibility() == View.VISIBLE) {
			sendMessage(16);
		}
	}

	/**
	 * Get annotation content bitmap
	 *
	 * @return
	 */
	public Bitmap getContentBitmap() {
		return mBitmap;
	}

    public Bitmap getNameTagBitmap() {
        return mNameTagBitmap;
    }
	
	public boolean isNeedBlendNameTag() {
		return !(mNameTagPoint.x == -1 && mNameTagPoint.y == -1);
	}

	/**
	 * Returns the live Point, which the render and timer threads change in place.
	 */
	public Point getNameTagPoint() {
		return mNameTagPoint;
	}

	public void onAnnotateShutDown() {
		AnnoUtil.log(TAG, "stopAnnotation");
        // The listener and timer go first so the timer can no longer call back or queue a refresh,
        // then the thread and renderer stop, and only then are the bitmaps freed.
        synchronized (mLock) {
        	mListener = null;
            stopTimer();
            stopThread();
            mContentRender.stopAnnotation();
            destroyBitmap();
        }
        setVisibility(View.GONE);
	}

	public void onAnnotateStartedUp(IAnnoContentViewListener listener) {
		AnnoUtil.log(TAG, "onAnnotateStartedUp");
		AnnotationSession session = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
		if (session == null) {
			AnnoUtil.log(TAG, "onAnnotateStartedUp annotationSession is null");
			return;
		}
		setOpaque(session.isOpaque());
		// begin annotation mode
		if (session.isAnnoStarted) {
			mListener = listener;

			setVisibility(View.VISIBLE);
			// The bitmaps are created before the renderer and thread start, so the first messages
			// find canvases to draw on.
			synchronized (mLock) {
				createBitmap();
				mContentRender.startAnnotation(AnnoContentView.this);
				startThread();
			}
		} else {
			setVisibility(View.GONE);
		}
	}

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
    	synchronized (mLock) {
			// A changed layout notifies the listener and queues a refresh, so the surface is
			// repainted at the new bounds.
			if (changed) {
				if (mListener != null) {
					mListener.onContentUpdated();
				}
				sendMessage(16);
			}
		}
    }

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		AnnoUtil.log(TAG, "onSurfaceTextureAvailable");
		// drawToSurface gets no canvas from lockCanvas until a surface exists, so the view is
		// enabled and shown only at this point.
		setEnabled(true);
		setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Per TextureView, true means the view releases the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	@Override
	public void sendContentMessage(Message msg) {
		// Unlike sendMessage, these messages are queued as given with no de-duplication, and
		// dropped when the render thread is not running.
		if (mRenderThread != null && mRenderHandler != null) {
			mRenderHandler.sendMessage(msg);
		}
	}

    public void updateAnnotateWndSize() {
        AnnotationSession session = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
        if (session == null) {
            AnnoUtil.log(TAG, "updateAnnotateWndSize annotationSession is null");
            return;
        }
        // The cast requires a ConstraintLayout parent.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
        params.width = session.m_rcAnnotate.width();
        params.height = session.m_rcAnnotate.height();
        AnnoWindowInfo wndInfo = session.windowInfo;
        // Before annotation starts, the size is the view's current size less the margins on both
        // sides: a view 1000 wide with left 20 gets width 960. The height subtracts twice the top
        // margin the same way.
        if (!session.isAnnoStarted) {
            int wDistance = wndInfo.top * 2;
            int hDistance = wndInfo.left * 2;
            params.height = getHeight() - wDistance;
            params.width = getWidth() - hDistance;
        }
        params.setMargins(wndInfo.left, wndInfo.top, wndInfo.left, wndInfo.top);
        setLayoutParams(params);
    }
}
