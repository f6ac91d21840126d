package meeting.api;

/**
 * Where a shared screen is drawn inside its video view, in percent of the view (0 to 100): left and
 * top edge, width and height. The renderer turns it into pixels for the view's size.
 */
public class ShareVideoUnit {
   public int left;
   public int top;
   public int width;
   public int height;

   public ShareVideoUnit(int left, int top, int width, int height) {
      this.left = left;
      this.top = top;
      this.width = width;
      this.height = height;
   }
}
