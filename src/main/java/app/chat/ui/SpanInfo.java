/*
 * Holder for one span: its text, an integer type, its start and end offsets, and a url.
 */
package app.chat.ui;

public final class SpanInfo {
	public String text;
	public int type;
	public int start;
	public int end;
	public String url;

	public SpanInfo(final String text, final int type, final int start, final int end, final String url) {
		super();
		this.text = text;
		this.type = type;
		this.start = start;
		this.end = end;
		this.url = url;
	}
}
