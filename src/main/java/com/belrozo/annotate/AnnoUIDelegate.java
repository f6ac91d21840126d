/*
 * A lazily created singleton that stores the conference instance type (default 1) and forwards
 * toolbar events to whichever drawing-view and colour listeners are registered. With no listener
 * registered, events are ignored and saveAnnotation returns false. The content view reads
 * getConfInstType to look up the annotation session.
 */
package com.belrozo.annotate;

import android.os.Handler;

import app.camera2.AppHandlers;
import app.annotate.ui.ColorPickListener;
import app.meeting.conf.annotate.DrawingViewListener;

public class AnnoUIDelegate {
	private static AnnoUIDelegate sInstance = null;
	private DrawingViewListener mDrawingViewListener;
	private ColorPickListener mColorChangedListener;
	private int mConfInstType = 1;

	private AnnoUIDelegate() {
	}

	public static void clearInstance() {
		Handler mainHandler = AppHandlers.mainHandler;
		// The next getInstance then returns a new delegate with type 1 and no listeners.
		sInstance = null;
	}

	public static AnnoUIDelegate getInstance() {
		if (sInstance == null) {
			sInstance = new AnnoUIDelegate();
		}
		return sInstance;
	}

	public int getConfInstType() {
		return mConfInstType;
	}

	public void onAnnoLineWidthChanged(int width) {
		if (mDrawingViewListener != null) {
			mDrawingViewListener.onAnnoWidthChanged(width);
		}
	}

	public void onColorPicked(int colorId) {
		if (mColorChangedListener != null) {
			mColorChangedListener.onColorPicked(colorId);
		}
	}

	public void onToolSelected(AnnoToolType toolType) {
		if (mDrawingViewListener != null) {
			mDrawingViewListener.onToolSelected(toolType);
		}
	}

	/**
	 * regist color picked listener
	 */
	public void registColorChangedListener(ColorPickListener l) {
		mColorChangedListener = l;
	}

	/**
	 * regist tool selected listener
	 */
	public void registDrawingViewListener(DrawingViewListener l) {
		mDrawingViewListener = l;
	}

	public boolean saveAnnotation() {
		if (mDrawingViewListener != null) {
			return mDrawingViewListener.saveAnnotation();
		}
		return false;
	}

	public void setConfInstType(int instType) {
		mConfInstType = instType;
	}

	public void unregistColorChangedListener() {
		mColorChangedListener = null;
	}

	public void unregistDrawingViewListener() {
		mDrawingViewListener = null;
	}
}
