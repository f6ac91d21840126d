// Stand-in for the native meeting engine's renderer infos (the per-view render targets that video and
// share renderers draw in): each has a handle, its render group, an area and the pictures laid over it.
// Kept in memory; nothing is drawn.
package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.HashMap;
import java.util.LinkedHashMap;

import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;

public class RendererInfoTable {
   /** One render target. */
   public static class RendererInfo {
      public final long handle;
      public final int groupIndex;
      public final Rect area = new Rect();
      public boolean prepared;
      /** Pictures by id (orientation/type picks the slot: one picture a slot). */
      public final LinkedHashMap<Long, Picture> pictures = new LinkedHashMap<>();

      RendererInfo(long handle, int groupIndex) {
         this.handle = handle;
         this.groupIndex = groupIndex;
      }
   }

   /** A picture (avatar, border, watermark) laid over a render target. */
   public static class Picture {
      public final long id;
      public final int slot;
      public final Rect rect = new Rect();

      Picture(long id, int slot) {
         this.id = id;
         this.slot = slot;
      }
   }

   public final HashMap<Long, RendererInfo> infos = new HashMap<>();
   private long nextHandle = 1;
   private long nextPicId = 1;

   public long create(boolean keyUnit, int groupIndex, int width, int height, ZmRenderUnitArea area, int unitIndex) {
      RendererInfo info = new RendererInfo(nextHandle++, groupIndex);
      setArea(info, area);
      infos.put(info.handle, info);
      return info.handle;
   }

   private static void setArea(RendererInfo info, ZmRenderUnitArea area) {
      if (area != null) {
         info.area.set(area.getLeft(), area.getTop(), area.getLeft() + area.getWidth(), area.getTop() + area.getHeight());
      }
   }

   public RendererInfo get(long handle) {
      return infos.get(handle);
   }

   /** A renderer is made for the target; false for an unknown handle. */
   public boolean prepare(long handle) {
      RendererInfo info = infos.get(handle);
      if (info == null) {
         return false;
      }
      info.prepared = true;
      return true;
   }

   public void update(long handle, int width, int height, ZmRenderUnitArea area) {
      RendererInfo info = infos.get(handle);
      if (info != null) {
         setArea(info, area);
      }
   }

   /** Whether the target exists (the aspect mode is not kept: nothing reads it). */
   public boolean setAspectMode(long handle, int mode) {
      return infos.containsKey(handle);
   }

   /** Removes the pictures and the renderer (the target stays until destroyed). */
   public void clear(long handle) {
      RendererInfo info = infos.get(handle);
      if (info != null) {
         info.pictures.clear();
      }
   }

   public void destroyRenderer(long handle) {
      RendererInfo info = infos.get(handle);
      if (info != null) {
         info.prepared = false;
      }
   }

   public void destroy(long handle) {
      infos.remove(handle);
   }

   /** Lays a picture over the target in a slot; its id, or 0 for an unknown target or no bitmap. */
   public long addPic(long handle, int slot, Bitmap bitmap, int alpha, int kind, int left, int top, int right, int bottom) {
      RendererInfo info = infos.get(handle);
      if (info == null || bitmap == null) {
         return 0;
      }
      Picture pic = new Picture(nextPicId++, slot);
      pic.rect.set(left, top, right, bottom);
      info.pictures.put(pic.id, pic);
      return pic.id;
   }

   /** Moves a picture (by id, or the one in that slot); its id, or 0 when there is none. */
   public long movePic(long handle, long picIdOrSlot, int left, int top, int right, int bottom) {
      RendererInfo info = infos.get(handle);
      if (info == null) {
         return 0;
      }
      Picture pic = info.pictures.get(picIdOrSlot);
      if (pic == null) {
         for (Picture p : info.pictures.values()) {
            if (p.slot == picIdOrSlot) {
               pic = p;
            }
         }
      }
      if (pic == null) {
         return 0;
      }
      pic.rect.set(left, top, right, bottom);
      return pic.id;
   }

   /** Removes the picture in a slot; false when the slot was empty. */
   public boolean removePic(long handle, int slot) {
      RendererInfo info = infos.get(handle);
      return info != null && info.pictures.values().removeIf(p -> p.slot == slot);
   }
}
