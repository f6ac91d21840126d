package app.photopicker.item;

import java.util.ArrayList;
import java.util.List;

/** One folder (album) of the device's media with its photos and videos, newest first. */
public class PhotoEntry {
   public String id;
   public String name;
   public final List<PhotoItem> photos = new ArrayList<>();

   public PhotoEntry(String id, String name) {
      this.id = id;
      this.name = name;
   }

   public List<PhotoItem> getPhotos() {
      return photos;
   }

   public void addPhoto(PhotoItem item) {
      photos.add(item);
   }
}
