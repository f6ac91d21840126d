/*
 * Dialog fragment that lets the user pick one file-type filter and returns it to the hosting
 * activity. The choice is a code from 1 to 8, one per panel in this order: all, image, video,
 * document, presentation, spreadsheet, whiteboard, other. It comes from the fileType argument or
 * from saved state, and onResume marks the matching panel's icon. Clicking a panel stores its
 * code, sets it as the activity result under selectedFileType and closes the fragment.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

public class FileTypeFilterFragment extends ZMDialogFragment implements View.OnClickListener {
   public LinearLayout allTypePanel;
   public LinearLayout documentPanel;
   public LinearLayout imagePanel;
   public LinearLayout otherPanel;
   public LinearLayout presentationPanel;
   public LinearLayout spreadSheetPanel;
   public LinearLayout videoPanel;
   public LinearLayout whiteboardPanel;
   public ImageButton backButton;
   public ImageView allTypeIcon;
   public ImageView documentIcon;
   public ImageView imageIcon;
   public ImageView otherIcon;
   public ImageView presentationIcon;
   public ImageView spreadSheetIcon;
   public ImageView videoIcon;
   public ImageView whiteboardIcon;
   /**
    * The selected filter code, 1 to 8. It stays 0 until arguments or saved state supply a value,
    * and at 0 onResume marks no icon.
    */
   public int fileType;

   public FileTypeFilterFragment() {
   }

   @Override
   public void dismiss() {
      // dismiss is routed to finishFragment(true), so the back button and a selection both end the
      // fragment the same way.
      this.finishFragment(true);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Bundle args = this.getArguments();
      if (args != null) {
         // Defaults to 1 (all types) when the argument is missing. This runs after onCreateView,
         // so when arguments exist it replaces any value restored there from saved state.
         this.fileType = args.getInt("fileType", 1);
      }

   }

   @Override
   public void onClick(View v) {
      if (v == null) {
         return;
      }
      // Back closes the fragment without setting any activity result.
      if (v == this.backButton) {
         this.dismiss();
         return;
      }

      if (v == this.allTypePanel) {
         this.fileType = 1;
      } else if (v == this.imagePanel) {
         fileType = 2;
      } else if (v == this.videoPanel) {
         this.fileType = 3;
      } else if (v == this.documentPanel) {
         this.fileType = 4;
      } else if (v == this.presentationPanel) {
         this.fileType = 5;
      } else if (v == this.spreadSheetPanel) {
         this.fileType = 6;
      } else if (v == this.whiteboardPanel) {
         this.fileType = 7;
      } else if (v == this.otherPanel) {
         this.fileType = 8;
      }
      // The result carries the chosen code under selectedFileType with result code -1. If the
      // fragment is detached, no result is set, but the fragment still closes.
      Intent intent = new Intent();
      intent.putExtra("selectedFileType", this.fileType);
      Activity activity = this.getActivity();
      if (activity != null) {
         activity.setResult(-1, intent);
      }
      this.dismiss();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_mm_search_filter_file_type_fragment, container, false);
      this.backButton = (ImageButton) view.findViewById(R.id.btnBack);
      this.allTypePanel = (LinearLayout) view.findViewById(R.id.panelAllType);
      this.allTypeIcon = (ImageView) view.findViewById(R.id.imgAllType);
      this.imagePanel = (LinearLayout) view.findViewById(R.id.panelImage);
      this.imageIcon = (ImageView) view.findViewById(R.id.imgImage);
      this.videoPanel = (LinearLayout) view.findViewById(R.id.panelVideo);
      this.videoIcon = (ImageView) view.findViewById(R.id.imgVideo);
      this.documentPanel = (LinearLayout) view.findViewById(R.id.panelDocument);
      this.documentIcon = (ImageView) view.findViewById(R.id.imgDocument);
      this.presentationPanel = (LinearLayout) view.findViewById(R.id.panelPresentation);
      this.presentationIcon = (ImageView) view.findViewById(R.id.imgPresentation);
      this.spreadSheetPanel = (LinearLayout) view.findViewById(R.id.panelSpreadSheet);
      this.spreadSheetIcon = (ImageView) view.findViewById(R.id.imgSpreadSheet);
      this.whiteboardPanel = (LinearLayout) view.findViewById(R.id.panelWhiteboard);
      this.whiteboardIcon = (ImageView) view.findViewById(R.id.imgWhiteboard);
      this.otherPanel = (LinearLayout) view.findViewById(R.id.panelOther);
      this.otherIcon = (ImageView) view.findViewById(R.id.imgOther);
      // Each view is wired only if the layout contains it, so a layout without a panel simply
      // omits that choice.
      if (this.backButton != null) {
         this.backButton.setOnClickListener(this);
      }

      if (this.allTypePanel != null) {
         this.allTypePanel.setOnClickListener(this);
      }

      if (this.imagePanel != null) {
         this.imagePanel.setOnClickListener(this);
      }

      if (this.videoPanel != null) {
         this.videoPanel.setOnClickListener(this);
      }

      if (this.documentPanel != null) {
         this.documentPanel.setOnClickListener(this);
      }

      if (this.presentationPanel != null) {
         this.presentationPanel.setOnClickListener(this);
      }

      if (this.spreadSheetPanel != null) {
         this.spreadSheetPanel.setOnClickListener(this);
      }

      if (this.whiteboardPanel != null) {
         this.whiteboardPanel.setOnClickListener(this);
      }

      if (this.otherPanel != null) {
         this.otherPanel.setOnClickListener(this);
      }

      // Restores the selection when the fragment is recreated. The key is mFileType, the same key
      // onSaveInstanceState writes.
      if (savedInstanceState != null) {
         this.fileType = savedInstanceState.getInt("mFileType");
      }


      return view;
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      // Only the current type's icon is made visible. No icon is hidden here, so the starting
      // visibility of the others comes from the layout.
      switch (this.fileType) {
         case 1:
            if (this.allTypeIcon != null) {
               this.allTypeIcon.setVisibility(View.VISIBLE);
            }
            break;
         case 2:
            if (this.imageIcon != null) {
               this.imageIcon.setVisibility(View.VISIBLE);
            }
            break;
         case 3:
            if (this.videoIcon != null) {
               this.videoIcon.setVisibility(View.VISIBLE);
            }
            break;
         case 4:
            if (this.documentIcon != null) {
               this.documentIcon.setVisibility(View.VISIBLE);
            }
            break;
         case 5:
            if (this.presentationIcon != null) {
               this.presentationIcon.setVisibility(View.VISIBLE);
            }
            break;
         case 6:
            if (this.spreadSheetIcon != null) {
               this.spreadSheetIcon.setVisibility(View.VISIBLE);
            }
            break;
         case 7:
            if (this.whiteboardIcon != null) {
               this.whiteboardIcon.setVisibility(View.VISIBLE);
            }
            break;
         case 8:
            if (this.otherIcon != null) {
               this.otherIcon.setVisibility(View.VISIBLE);
            }
      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putInt("mFileType", this.fileType);
   }
}
