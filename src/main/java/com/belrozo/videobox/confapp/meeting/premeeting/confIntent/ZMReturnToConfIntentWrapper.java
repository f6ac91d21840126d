package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

/**
 * Opens the meeting screen of the meeting that is already running.
 */
public class ZMReturnToConfIntentWrapper extends ZMConfIntentWrapper {
}
