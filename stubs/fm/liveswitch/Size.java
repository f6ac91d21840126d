// Stand-in for the RTC library's size value (width in c, height in b; -1 = unset).
package fm.liveswitch;

public class Size {
   public int c;
   public int b;

   public Size(int width, int height) {
      this.c = width;
      this.b = height;
   }
}
