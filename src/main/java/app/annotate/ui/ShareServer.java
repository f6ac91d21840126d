package app.annotate.ui;

/** Sends the frames of the local share to the meeting. */
public interface ShareServer {
}
