package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round avatar of a contact, group or special session. b(params) shows, in this order: the
 * drawable resource params.e, the picture file params.c, or the initials of params.a drawn on a
 * colour that is picked from params.b (the key, e.g. the jid), so one contact always gets one colour.
 */
public class AvatarView extends AppCompatImageView {
   private static final int[] COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFF8E24AA, 0xFFFB8C00, 0xFF00897B};

   /** What an avatar shows: a = name, b = colour key, c = picture path, d = background colour (-1: from key), e = drawable. */
   public static class a {
      public String a;
      public String b;
      public String c;
      public int d = -1;
      public int e;

      public a a(String name, String key) {
         this.a = name;
         this.b = key;
         return this;
      }
   }

   private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private a params;
   private String initials;
   private boolean externalUser;

   public AvatarView(Context context) {
      this(context, null);
   }

   public AvatarView(Context context, AttributeSet attrs) {
      super(context, attrs);
      textPaint.setColor(Color.WHITE);
      textPaint.setTextAlign(Paint.Align.CENTER);
   }

   /** Shows params; null shows the empty avatar. */
   public void b(a params) {
      this.params = params;
      initials = null;
      setImageDrawable(null);
      if (params == null) {
         invalidate();
         return;
      }
      if (params.e != 0) {
         setImageResource(params.e);
      } else if (!TextUtils.isEmpty(params.c) && new java.io.File(params.c).exists()) {
         Bitmap bitmap = BitmapFactory.decodeFile(params.c);
         if (bitmap != null) {
            setImageBitmap(bitmap);
         } else {
            initials = initialsOf(params.a);
         }
      } else {
         initials = initialsOf(params.a);
      }
      invalidate();
   }

   public void setIsExternalUser(boolean external) {
      externalUser = external;
      invalidate();
   }

   public boolean isExternalUser() {
      return externalUser;
   }

   /** First letters of the first two words, upper case: "Ann Lee" gives "AL". */
   public static String initialsOf(String name) {
      if (name == null || name.trim().isEmpty()) {
         return "";
      }
      String[] words = name.trim().split("\\s+");
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < words.length && sb.length() < 2; i++) {
         sb.appendCodePoint(words[i].codePointAt(0));
      }
      return sb.toString().toUpperCase();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      if (initials == null || params == null) {
         super.onDraw(canvas);
         return;
      }
      float size = Math.min(getWidth(), getHeight());
      int color = params.d != -1 ? params.d
            : COLORS[Math.abs((params.b != null ? params.b : String.valueOf(params.a)).hashCode()) % COLORS.length];
      backgroundPaint.setColor(color);
      canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, backgroundPaint);
      textPaint.setTextSize(size / 2.5f);
      float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
      canvas.drawText(initials, getWidth() / 2f, y, textPaint);
   }

   // The name the app-users sheet calls it by.
   public void setAvatar(a params) {
      b(params);
   }

   // For the slash-command popup's rows: a ring of this colour and width
   // (pixels) drawn around the avatar; width 0 draws none.
   private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   private int borderSize;

   public void setBorderColor(int color) {
      borderPaint.setColor(color);
      invalidate();
   }

   public void setBorderSize(int size) {
      borderSize = size;
      borderPaint.setStyle(Paint.Style.STROKE);
      borderPaint.setStrokeWidth(size);
      invalidate();
   }

   @Override
   public void draw(Canvas canvas) {
      super.draw(canvas);
      if (borderSize > 0) {
         float size = Math.min(getWidth(), getHeight());
         canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (size - borderSize) / 2f, borderPaint);
      }
   }
}
