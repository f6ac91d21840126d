/*
 * Builds the shared part of an SMS row that carries several attachments. setSmsItem shows or hides
 * the text, lays out the attachments as a grid of at most nine tiles, fills a reused list of views
 * for the other files, and then hands the attachments to the subclass through bindItems. bindViews
 * must run first, because it looks up both layouts and wires their click listeners to this row; a
 * layout it cannot find stays null and its section is skipped. The text width measured first feeds
 * the single-image sizing, and the progress setters later reach the tiles that setSmsItem created,
 * by index.
 */
package app.files.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.sip.sms.PBXMessageMultiFileLayout;
import com.belrozo.videobox.view.sip.sms.PBXMessageMultiImageLayout;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.common.util.CommonUtils;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.UiUtils;

/**
 * Subclasses supply bindItems, which setSmsItem calls last, after the grid and the file list are
 * built.
 */
public abstract class AbstractSmsMultiItemView extends SmsItemView {
  public abstract void bindItems(List<PbxFileInfo> files);

  public PBXMessageMultiImageLayout imageLayout;
  public PBXMessageMultiFileLayout fileLayout;

  public AbstractSmsMultiItemView(final Context context) {
    super(context);
  }

  @Override
  public void reset() {

  }

  @Override
  public final void updateStatusIcon() {
    // The icon is only considered for rows whose direction is 1; any other row, or a row with no
    // item, gets it hidden.
    if (statusImageView != null && smsItem != null && smsItem.direction == 1) {
      // Among those rows, message types 2, 6 and 9 show the failure drawable and any other type
      // hides it.
      if (smsItem.messageType != 2
          && smsItem.messageType != 6
          && smsItem.messageType != 9) {
        statusImageView.setVisibility(View.GONE);
      } else {
        statusImageView.setVisibility(View.VISIBLE);
        statusImageView.setImageResource(R.drawable.zm_mm_msg_state_fail);
      }
    } else if (null != statusImageView) {
      statusImageView.setVisibility(View.GONE);
    }
  }

  @Override
  public final void bindViews() {
    super.bindViews();
    // Either layout may be missing from the inflated view, which is why every later method checks
    // for null before using it.
    imageLayout = findViewById(R.id.multiImageLayout);
    fileLayout = findViewById(R.id.multiFileLayout);
    if (imageLayout != null) {
      imageLayout.setMessageMultiImageLayoutOnclick(new ImageLayoutListener(this));
    }

    if (fileLayout != null) {
      fileLayout.setMultiFileViewClick(new FileLayoutListener(this));
    }
  }

  @Override
  public final void hideProgress() {
    if (progressBar == null) {
      return;
    }
    progressBar.setVisibility(View.GONE);
  }

  /**
   * Marks a tile as finished by setting its progress to 100; an index at or past the number of
   * tiles built by setSmsItem is ignored.
   */
  public final void setItemProgressComplete(int index) {
    if (imageLayout == null) {
      return;
    }
    if (imageLayout.g.size() > index) {
      MultiImageItemView imageItem = imageLayout.g.get(index);
      imageItem.setProgress(100);
    }
  }

  public final void setItemProgress(int index, int progress) {
    if (imageLayout == null) {
      return;
    }
    if (imageLayout.g.size() > index) {
      MultiImageItemView imageItem = imageLayout.g.get(index);
      imageItem.setProgress(progress);
    }
  }

  @Override
  public void setSmsItem(PbxMessageItem item) {
    super.setSmsItem(item);
    // Stays 0 when there is no text view or no text, and otherwise becomes the measured bubble
    // width; it is forced to -1 when other files are present, and the single-image sizing below
    // reads it.
    int textRealMaxWidth = 0;
    if (messageTextView != null) {
      if (!AppUtils.isEmpty(item.text)) {
        messageTextView.setVisibility(View.VISIBLE);

        // With margins of 8 and 8, paddings of 12 and 12 and text measuring 200 px, the width is
        // 240.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) messageTextView.getLayoutParams();
        //sum to caculate max bubble view width
        textRealMaxWidth = (int) (lp.leftMargin + lp.rightMargin +
            messageTextView.getPaddingEnd() +
            messageTextView.getPaddingStart() +
            messageTextView.getPaint().measureText(item.text));
      } else {
        messageTextView.setVisibility(View.GONE);
      }
    }
    List<PbxFileInfo> files = item.getAttachments();
    List<PbxFileInfo> otherFiles = item.getOtherFiles();
    // This is the same call as files; this list drives the grid, while files is the list passed to
    // bindItems.
    List<PbxFileInfo> sourceAttachFiles = item.getAttachments();
    // True when there are non-image files to list, whatever the name says; it then adds a small
    // bottom margin under the grid and switches single-image sizing to full width.
    boolean isFileListEmpty = !AndroidUtils.isEmptyCollection(otherFiles);
    if (imageLayout != null) {
      // add margin for image/file
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
      lp.setMargins(0, 0, 0, isFileListEmpty ? getResources().getDimensionPixelOffset(R.dimen.zm_dimen_smallest) : 0);

      if (isFileListEmpty) {
        textRealMaxWidth = -1;
      }
      if (sourceAttachFiles.isEmpty()) {
        imageLayout.setVisibility(View.GONE);
      } else {
        imageLayout.setVisibility(View.VISIBLE);
        // m keeps the full attachment count even though at most nine tiles are built, so the ninth
        // tile can report how many are left.
        imageLayout.m = sourceAttachFiles.size();
        imageLayout.f.clear();
        imageLayout.f.addAll(sourceAttachFiles);
        int count = sourceAttachFiles.size();
        if (count > 9) {
          count = 9;
        }
        // images per row: full rows hold three, the last row of a partial grid holds two
        SparseIntArray rowCounts = new SparseIntArray();
        // Traced: 4 images give rows of 2 and 2; 5 give 3 then 2; 7 give 2, 3, 2; 8 give 3, 3, 2.
        // One or two images fill a single row, and 3, 6 or 9 give rows of three.
        int remainder = count % 3;
        int rows = count / 3;
        if (remainder != 0) {
          rows++;
        }
        if (remainder != 0) {
          if (remainder == 1 || remainder == 2) {
            if (3 > count) {
              rowCounts.put(0, count);
            } else {
              // rest is what remains after the two-tile last row; the row above takes up to three
              // of them, and with three rows row 0 gets whatever is left.
              int rest = count - 2;
              int middleCount = Math.min(rest, 3);
              rowCounts.put(rows - 1, 2);
              rowCounts.put(rows - 2, middleCount);
              if (rows == 3) {
                rowCounts.put(0, rest - middleCount);
              }
            }
          }
        } else {
          for (int row = 0; row < rows; row++) {
            rowCounts.put(row, 3);
          }
        }
        imageLayout.i = rowCounts;
        // A queue copy of the attachments is consumed in order further down, giving one file to
        // each tile as the rows are filled.
        imageLayout.h = new LinkedList<>(imageLayout.f);
        imageLayout.n = textRealMaxWidth;
        // The grid is rebuilt from scratch on every bind, so old rows and tiles are dropped before
        // new ones are made.
        imageLayout.removeAllViews();
        imageLayout.g.clear();
        // The row count is the number of keys set above, and in every traced case these are
        // exactly rows 0 to rows-1.
        int rowCount = imageLayout.i.size();
        int index = 0;
        for (int row = 0; row < rowCount; row++) {
          LinearLayout rowLayout = new LinearLayout(imageLayout.getContext());
          rowLayout.setOrientation(LinearLayout.HORIZONTAL);
          rowLayout.setGravity(Gravity.CENTER);
          int itemsInRow = imageLayout.i.get(row);
          int column = 0;
          while (column < itemsInRow) {
            MultiImageItemView imageItem = new MultiImageItemView(imageLayout.getContext());
            // position is the 1-based number of this tile, and it becomes the next index once the
            // tile is added.
            int position = index + 1;
            imageItem.setIndex(index);
            imageItem.setMultiImageViewClick(imageLayout);
            // the last visible image shows how many more are hidden
            if (position == 9) {
              int totalCount = imageLayout.m;
              // With 12 attachments, the ninth tile reads +3.
              if (totalCount > 9) {
                imageItem.alwaysShowLayer = true;
                imageItem.layerView.setVisibility(View.VISIBLE);
                imageItem.numberText.setVisibility(View.VISIBLE);
                imageItem.numberText.setText(String.format(Locale.getDefault(), "+%d", Integer.valueOf(totalCount - position)));
              }
            }
            imageLayout.g.add(imageItem);
            LinearLayout.LayoutParams params;
            // Only a lone attachment gets full-size parameters; with two or more, the tiles share
            // the row width equally through weight 1.
            if (imageLayout.m == 1) {
              // a single image is sized from its bounds within the bubble limits
              float maxWidth = UiUtils.getScreenWidth(imageLayout.getContext())
                  - imageLayout.getResources().getDimensionPixelSize(R.dimen.zm_pbx_message_end_margin);
              float maxHeight = imageLayout.e * maxWidth;
              float minHeight = imageLayout.getResources().getDimensionPixelSize(R.dimen.zm_pbx_message_min_image_height);
              float scaledMinSize = imageLayout.e * minHeight;
              // A width of -1 means other files follow, so the image takes maxWidth. Otherwise a
              // text width up to maxWidth is raised to at least scaledMinSize, and a wider one is
              // capped at maxWidth.
              int currentWidth = imageLayout.n;
              boolean fullWidth = currentWidth == -1;
              if (!fullWidth && !(currentWidth > maxWidth)) {
                imageLayout.n = (int) Math.max(scaledMinSize, currentWidth);
              } else {
                imageLayout.n = (int) maxWidth;
              }
              // minHeight is the starting height, and it stays in place when the file's bounds
              // cannot be read.
              imageLayout.o = (int) minHeight;
              PbxFileInfo file = imageLayout.f.get(0);
              String path = file.localPath;
              // The local copy is preferred, with the preview path as the fallback.
              if (AppUtils.isEmpty(path)) {
                path = file.previewPath;
              }
              if (!AppUtils.isEmpty(path) && CommonUtils.fileExists(path)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding fills outWidth and outHeight without loading the pixels.
                options.inJustDecodeBounds = true;
                try {
                  BitmapFactory.decodeFile(path, options);
                } catch (Exception e) {
                  // bounds stay unset and the default size is used
                }
                // Bounds of 400 by 300 give a ratio of 0.75. At full width with n at 880 the
                // height would be 660; if the converted image height is 600, the height drops to
                // the larger of 600 and minHeight.
                if (options.outWidth > 0 && options.outHeight > 0) {
                  float ratio = (float) options.outHeight / options.outWidth;
                  int imageWidth = UiUtils.dpToPx(imageLayout.getContext(), options.outWidth);
                  int imageHeight = UiUtils.dpToPx(imageLayout.getContext(), options.outHeight);
                  if (fullWidth) {
                    int height = (int) (ratio * imageLayout.n);
                    if (height > imageHeight) {
                      height = (int) Math.max(imageHeight, minHeight);
                    }
                    imageLayout.o = height;
                  } else {
                    // If the starting height already exceeds the converted image height, the width
                    // is widened to keep the ratio at that height, capped at maxWidth. Otherwise
                    // the width grows to the converted image width, also capped, and the height
                    // follows the ratio but never exceeds the converted height unless minHeight is
                    // larger.
                    int currentHeight = imageLayout.o;
                    if (currentHeight > imageHeight) {
                      imageLayout.n = (int) Math.max(imageLayout.n, currentHeight / ratio);
                      if (imageLayout.n > maxWidth) {
                        imageLayout.n = (int) maxWidth;
                      }
                    } else {
                      imageLayout.n = Math.max(imageWidth, imageLayout.n);
                      if (imageLayout.n > maxWidth) {
                        imageLayout.n = (int) maxWidth;
                      }
                      int height = (int) (ratio * imageLayout.n);
                      if (height > imageHeight) {
                        height = (int) Math.max(imageHeight, minHeight);
                      }
                      imageLayout.o = height;
                    }
                  }
                  // Whichever branch ran, the height is finally capped at maxHeight.
                  if (imageLayout.o > maxHeight) {
                    imageLayout.o = (int) maxHeight;
                  }
                }
              }
              params = new LinearLayout.LayoutParams(-1, -1);
            } else {
              params = new LinearLayout.LayoutParams(0, -1, 1.0F);
            }
            // Every tile except the last one in a multi-tile row gets a right gap of l.
            if (itemsInRow > 1 && column != itemsInRow - 1) {
              params.rightMargin = imageLayout.l;
            }
            rowLayout.addView(imageItem, params);
            column++;
            index = position;
          }
          imageLayout.addView(rowLayout);
          // The top gap can only be set after addView has given the row its layout parameters, and
          // the first row gets no gap.
          if (row > 0) {
            ((LinearLayout.LayoutParams) rowLayout.getLayoutParams()).topMargin = imageLayout.l;
          }
          // Tiles are filled from the queue in creation order, so tile index and file order match;
          // a file with neither path gets an empty uri.
          for (int child = 0; child < rowLayout.getChildCount(); child++) {
            MultiImageItemView childView = (MultiImageItemView) rowLayout.getChildAt(child);
            if (!AndroidUtils.isEmptyCollection(imageLayout.h)) {
              PbxFileInfo file = imageLayout.h.pop();
              String uri = file.localPath;
              if (AppUtils.isEmpty(uri)) {
                uri = file.previewPath;
              }
              childView.setContentDescription(file.fileName);
              if (!AppUtils.isEmpty(uri)) {
                childView.setUri(uri);
              } else {
                childView.setUri("");
              }
            }
          }
        }
        imageLayout.requestLayout();
      }
    }
    boolean isOutgoing = item.isOutgoing();
    if (fileLayout != null) {
      // File views are reused across binds: extra children are hidden and missing ones are added,
      // so the child count only ever grows.
      if (AndroidUtils.isEmptyList(otherFiles)) {
        fileLayout.setVisibility(View.GONE);
      } else {
        fileLayout.setVisibility(View.VISIBLE);
        fileLayout.a.clear();
        fileLayout.a.addAll(otherFiles);
        fileLayout.setVisibility(View.VISIBLE);
        int size = fileLayout.a.size();
        int childCount = fileLayout.getChildCount();
        if (size != childCount) {
          if (childCount > size) {
            for (int i = size; i < childCount; i++) {
              fileLayout.getChildAt(i).setVisibility(View.GONE);
            }
          } else {
            int missing = size - childCount;
            for (int i = 0; i < missing; i++) {
              PbxMultiFileView fileItem = new PbxMultiFileView(fileLayout.getContext());
              fileItem.setCorner(10.0F);
              fileLayout.addView(fileItem);
              // Each added view after the first child gets a 2 dp top gap.
              if (1 != fileLayout.getChildCount()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(fileItem.getLayoutParams());
                params.topMargin = UiUtils.dpToPx(fileLayout.getContext(), 2.0F);
                fileItem.setLayoutParams(params);
              }
            }
          }
        }
        // Children at or past size keep the GONE state set above.
        for (int i = 0; i < size; i++) {
          fileLayout.getChildAt(i).setVisibility(View.VISIBLE);
        }
        // Each visible view is rebound with its position and the message direction, and it reports
        // clicks to fileLayout.
        for (int i = 0; i < fileLayout.a.size(); i++) {
          PbxMultiFileView childView = (PbxMultiFileView) fileLayout.getChildAt(i);
          PbxFileInfo file = fileLayout.a.get(i);
          childView.setMultiFileViewClick(fileLayout);
          childView.setIndex(i);
          childView.bind(file, isOutgoing);
        }
      }
    }
    // Runs last, after the grid and the list are built, with the full attachment list.
    bindItems(files);
  }

  /** What the image grid reports to: this row. */
  public static final class ImageLayoutListener implements PBXMessageMultiImageLayout.TileListener {
    /**
     * Set once through the constructor; bindViews passes this row.
     */
    public final AbstractSmsMultiItemView owner;

    public ImageLayoutListener(AbstractSmsMultiItemView owner) {
      this.owner = owner;
    }
  }

  /** What the file list reports to: this row. */
  public static final class FileLayoutListener implements PBXMessageMultiFileLayout.FileListener {
    public final AbstractSmsMultiItemView owner;

    public FileLayoutListener(AbstractSmsMultiItemView owner) {
      this.owner = owner;
    }

    /**
     * Returns the same row as the public owner field.
     */
    public AbstractSmsMultiItemView getOuter() {
      return owner;
    }
  }
}
