/*
 * Builds a picker with five colour swatches and four line widths for the annotation pen. It
 * appears either through a PopupWindow or, when a WindowManager is set, as a window whose
 * visibility is toggled. The constructor inflates the layout, fills the swatches from the
 * annotation session's palette and routes every button to this view's onClick. onClick either
 * writes a chosen width into the session or hands a chosen colour to the ColorPickListener, then
 * highlights the tapped button and dismisses. updateSelection reads the pen width back from the
 * session to mark the matching width button, and showAt positions the window and aims the arrow at
 * an anchor.
 */
package app.annotate.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.common.util.CommonUtils;
import app.conf.audio.ConfInstManager;
import app.util2.UiUtils;

import com.brivivel.zoom.R;
import com.belrozo.annotate.AnnoHelper;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.share.ColorSelectedImage;

public class AnnotationColorView extends FrameLayout implements View.OnClickListener {
    public View arrowUpView;
    public View arrowDownView;
    public View widthButton12;
    public View widthButton8;
    public View widthButton4;
    public View widthButton2;
    public ColorSelectedImage colorImage1;
    public ColorSelectedImage colorImage2;
    public ColorSelectedImage colorImage3;
    public ColorSelectedImage colorImage4;
    public ColorSelectedImage colorImage5;
    /**
     * Receives the palette colour of a tapped swatch; when null, a swatch tap only changes
     * highlighting and dismisses the picker.
     */
    public ColorPickListener listener;
    public int popupHeight;
    public int popupWidth;
    /**
     * When non-null, isShowing and dismiss go through it; otherwise they fall back to this view's
     * visibility, but only if windowManager is set.
     */
    public PopupWindow popupWindow;
    public WindowManager.LayoutParams popupLayoutParams;
    public WindowManager windowManager;

    /**
     * Holds one colour per swatch, in swatch order; hasValidColors guards every index into it.
     */
    public int[] colorPalette;

    public AnnotationColorView(Context context) {
        super(context);
        AnnoHelper.getInstance();

        // The session is looked up again in updateSelection and onClick rather than kept in a
        // field, and may be null at each of those points.
        AnnotationSession session = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
        if (session != null) {
            colorPalette = session.f();
        } else {
            AnnoUtil.log("ColorAndLineWidthView", "init annotationSession is null");
            // Falls back to the static default array so the swatches can still be filled when no
            // session exists.
            colorPalette = AnnotationSession.a_4;
        }

        // Inflated with no parent, then added as this view's child at the end of the constructor.
        View owner = inflate(this.getContext(), R.layout.zm_annocolorlayout,
                null);
        this.widthButton2 = owner.findViewById(R.id.show_width_2);
        this.widthButton2.setOnClickListener(this);
        this.widthButton4 = owner.findViewById(R.id.show_width_4);
        this.widthButton4.setOnClickListener(this);
        this.widthButton8 = owner.findViewById(R.id.show_width_8);
        this.widthButton8.setOnClickListener(this);
        this.widthButton12 = owner.findViewById(R.id.show_width_12);
        this.widthButton12.setOnClickListener(this);
        this.colorImage1 = (ColorSelectedImage) owner.findViewById(R.id.color_1);
        this.colorImage2 = (ColorSelectedImage) owner.findViewById(R.id.color_2);
        this.colorImage3 = (ColorSelectedImage) owner.findViewById(R.id.color_3);
        this.colorImage4 = (ColorSelectedImage) owner.findViewById(R.id.color_4);
        this.colorImage5 = (ColorSelectedImage) owner.findViewById(R.id.color_5);
        // Swatches get colours and click listeners only when the palette has exactly five entries;
        // otherwise taps on them never reach onClick.
        if (hasValidColors()) {
            this.colorImage1.setColor(this.colorPalette[0]);
            this.colorImage2.setColor(this.colorPalette[1]);
            this.colorImage3.setColor(this.colorPalette[2]);
            this.colorImage4.setColor(this.colorPalette[3]);
            this.colorImage5.setColor(this.colorPalette[4]);

            this.colorImage1.setOnClickListener(this);
            this.colorImage2.setOnClickListener(this);
            this.colorImage3.setOnClickListener(this);
            this.colorImage4.setOnClickListener(this);
            this.colorImage5.setOnClickListener(this);
        }
        this.arrowDownView = owner.findViewById(R.id.show_arrow_down);
        this.arrowUpView = owner.findViewById(R.id.show_arrow_up);
        // Starts with the downward arrow shown; each showAt call picks the arrow again.
        this.arrowDownView.setVisibility(VISIBLE);
        this.arrowUpView.setVisibility(GONE);
        owner.invalidate();
        this.addView(owner);
        // Converts 240 by 182 dp to pixels for this display; for example, at density 2.0 that
        // gives 480 by 364 px.
        this.popupWidth = UiUtils.dpToPx(this.getContext(), 240.0F);
        this.popupHeight = UiUtils.dpToPx(this.getContext(), 182.0F);

    }

    /**
     * Moves the window to screen position (x, y) and, after the next layout pass, shows the
     * requested arrow under the anchor's centre. It returns at once when windowManager is null.
     * The width highlight is refreshed straight away, before the posted runnable runs.
     */
    public final void showAt(final View anchor, final int x, final int y, final boolean arrowUp) {

        if(windowManager == null) {
            return;
        }

        // With TOP|LEFT gravity, x and y are offsets from the top-left corner of the screen area.
        popupLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        popupLayoutParams.x = x;
        popupLayoutParams.y = y;

        windowManager.updateViewLayout(this, popupLayoutParams);

        // Posted so that widths and screen positions are read after updateViewLayout has taken
        // effect; read any earlier, they could be stale or zero.
        post(new Runnable() {
            @Override
            public void run() {
                View v;
                if (arrowUp) {
                    arrowUpView.setVisibility(View.VISIBLE);
                    arrowDownView.setVisibility(View.GONE);
                    v = arrowUpView;
                } else {
                    arrowUpView.setVisibility(View.GONE);
                    arrowDownView.setVisibility(View.VISIBLE);
                    v = arrowDownView;
                }

                int[] location = new int[2];

                AnnotationColorView.this.getLocationOnScreen(location);

                int popupX = location[0];

                anchor.getLocationOnScreen(location);

                // Anchor position relative to this view's left edge, because the arrow's margin is
                // measured from that edge.
                int anchorX = location[0] - popupX;

                // center the arrow under the anchor
                int realX = anchorX + anchor.getWidth() / 2 - v.getWidth() / 2;

                // Example: an anchor at 300 px relative, 60 px wide, with a 20 px arrow gives a
                // left margin of 300 + 30 - 10 = 320. The cast requires the arrow's parent to be a
                // LinearLayout.
                LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                arrowParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                arrowParams.leftMargin = realX;
                v.setLayoutParams(arrowParams);

                // Visibility is set last, after the arrow margin has been applied.
                AnnotationColorView.this.setVisibility(View.VISIBLE);
            }
        });

        updateSelection();
    }
    /**
     * Reports the PopupWindow's state when one exists, otherwise this view's visibility when a
     * WindowManager is set, and false when neither is set.
     */
    public final boolean isShowing() {
        if (this.popupWindow != null) {
            return this.popupWindow.isShowing();
        } else if(windowManager != null){
            return (getVisibility() == VISIBLE);
        }
        return false;
    }

    public final void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        } else if(windowManager != null) {
            // INVISIBLE keeps the view laid out with its size, unlike GONE; showAt makes it
            // VISIBLE again.
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears all four width highlights, then marks the one matching the value the session reports
     * for the pen tool. With no session, or a value other than 2, 4, 8 or 12, no button stays
     * marked.
     */
    public final void updateSelection() {
        this.widthButton2.setBackgroundResource(R.color.zm_transparent);
        this.widthButton4.setBackgroundResource(R.color.zm_transparent);
        this.widthButton8.setBackgroundResource(R.color.zm_transparent);
        this.widthButton12.setBackgroundResource(R.color.zm_transparent);

        AnnotationSession session = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
        if (session == null) {
            AnnoUtil.log("ColorAndLineWidthView", "updateSelection annotationSession is null");
            return;
        }
        int width = session.h(AnnoToolType.ANNO_TOOL_TYPE_PEN);

        if (2 == width) {
            this.widthButton2.setBackgroundResource(R.drawable.zm_corner_bg_blue);
        } else if (4 == width) {
            this.widthButton4.setBackgroundResource(R.drawable.zm_corner_bg_blue);
        } else if (8 == width) {
            this.widthButton8.setBackgroundResource(R.drawable.zm_corner_bg_blue);
        } else if (12 == width) {
            this.widthButton12.setBackgroundResource(R.drawable.zm_corner_bg_blue);
        }
    }

    /**
     * True only for a non-null palette with exactly five entries; a four-entry palette, for
     * example, leaves every swatch without a colour or click listener.
     */
    public final boolean hasValidColors() {
        if (this.colorPalette == null || this.colorPalette.length != 5) return false;
        return true;
    }

    /**
     * Clears every highlight, then handles the tap by view id: a width button writes 2, 4, 8 or 12
     * into the session, and a swatch passes its palette entry to the listener. Each pick that goes
     * through is announced for accessibility as the item's label followed by a "selected" suffix.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (this.widthButton2 != null) {
            this.widthButton2.setBackgroundResource(R.color.zm_transparent);
        }
        if (this.widthButton4 != null) {
            this.widthButton4.setBackgroundResource(R.color.zm_transparent);
        }
        if (this.widthButton8 != null) {
            this.widthButton8.setBackgroundResource(R.color.zm_transparent);
        }
        if (this.widthButton12 != null) {
            this.widthButton12.setBackgroundResource(R.color.zm_transparent);
        }
        if (this.colorImage1 != null) {
            this.colorImage1.setBackgroundResource(R.color.zm_transparent);
        }
        if (this.colorImage2 != null) {
            this.colorImage2.setBackgroundResource(R.color.zm_transparent);
        }
        if (this.colorImage3 != null) {
            this.colorImage3.setBackgroundResource(R.color.zm_transparent);
        }
        if (this.colorImage4 != null) {
            this.colorImage4.setBackgroundResource(R.color.zm_transparent);
        }
        if (this.colorImage5 != null) {
            this.colorImage5.setBackgroundResource(R.color.zm_transparent);
        }
        AnnotationSession session = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
        // With no session the method returns here, after clearing the highlights. Nothing is left
        // highlighted and the picker stays open, even for a colour tap.
        if (session == null) {
            AnnoUtil.log("ColorAndLineWidthView", "init annotationSession is null");
            return;
        }
        if (id == R.id.show_width_2) {
            session.t(2);
            AnnoHelper.getInstance().announceForAccessibilityCompat(v, this.getResources().getString(R.string.zm_accessibility_2_pixcels_81493) + this.getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
        } else if (id == R.id.show_width_4) {
            session.t(4);
            AnnoHelper.getInstance().announceForAccessibilityCompat(v, this.getResources().getString(R.string.zm_accessibility_4_pixcels_81493) + this.getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
        } else if (id == R.id.show_width_8) {
            session.t(8);
            AnnoHelper.getInstance().announceForAccessibilityCompat(v, this.getResources().getString(R.string.zm_accessibility_8_pixcels_81493) + this.getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
        } else if (id == R.id.show_width_12) {
            session.t(12);
            AnnoHelper.getInstance().announceForAccessibilityCompat(v, this.getResources().getString(R.string.zm_accessibility_12_pixcels_81493) + this.getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
        } else if (id == R.id.color_1) {
            // A swatch tap with no listener skips the callback and the announcement, but still
            // falls through to the highlight and dismiss below.
            if ((this.listener != null) && hasValidColors()) {
                this.listener.onColorPicked(this.colorPalette[0]);
                AnnoHelper.getInstance().announceForAccessibilityCompat(v, this.getResources().getString(R.string.zm_accessibility_colors_1_209355) + this.getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
            }
        } else if (id == R.id.color_2) {
            if ((this.listener != null) && hasValidColors()) {
                this.listener.onColorPicked(this.colorPalette[1]);
                AnnoHelper.getInstance().announceForAccessibilityCompat(v, this.getResources().getString(R.string.zm_accessibility_colors_2_209355) + this.getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
            }
        } else if (id == R.id.color_3) {
            if ((this.listener != null) && hasValidColors()) {
                this.listener.onColorPicked(this.colorPalette[2]);
                AnnoHelper.getInstance().announceForAccessibilityCompat(v, this.getResources().getString(R.string.zm_accessibility_colors_3_209355) + this.getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
            }
        } else if (id == R.id.color_4) {
            if ((this.listener != null) && hasValidColors()) {
                this.listener.onColorPicked(this.colorPalette[3]);
                AnnoHelper.getInstance().announceForAccessibilityCompat(v, this.getResources().getString(R.string.zm_accessibility_colors_4_209355) + this.getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
            }
        } else if (id == R.id.color_5) {
            if ((this.listener != null) && hasValidColors()) {
                this.listener.onColorPicked(this.colorPalette[4]);
                AnnoHelper.getInstance().announceForAccessibilityCompat(v, this.getResources().getString(R.string.zm_accessibility_colors_5_209355) + this.getResources().getString(R.string.zm_accessibility_icon_item_selected_19247));
            }
        }
        // Highlights whichever view was tapped, then closes the picker; the next showAt recomputes
        // the width highlight from the session.
        v.setBackgroundResource(R.drawable.zm_corner_bg_blue);
        this.dismiss();
    }

    public void setListener(ColorPickListener e) {
        this.listener = e;
    }
}
