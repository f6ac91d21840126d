/*
 * Builds a chat message bubble background as a state list: a rounded rectangle filled with a color
 * chosen by the bubble style, optionally outlined, plus a pressed look that lays a mask color over
 * the same shape. Each constructor stores the style, sender side, border and corner fields and
 * then calls buildStateDrawables with its padding. That method reads those fields, so they must be
 * set first. Top corners are always rounded 10dp.
 */
package app.chat.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.brivivel.zoom.R;
import com.belrozo.videobox.util.BorderedShapeDrawable;

import app.util2.UiUtils;

public final class MessageBubbleDrawable extends StateListDrawable {
    public Context context;
    /**
     * Only read for style 0, where true picks the zm_v2_msg_bg_from color and false the same color
     * as style 1.
     */
    public boolean fromSelf;
    public boolean hasBorder;
    public int bubbleStyle;
    public boolean roundAllCorners;

    public MessageBubbleDrawable(Context context, int bubbleStyle, boolean flag, boolean fromSelf) {
        this(context, bubbleStyle, flag, fromSelf, true);
    }

    public final void buildStateDrawables(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        BorderedShapeDrawable borderDrawable;
        ShapeDrawable shapeDrawable = null;
        int baseColor;
        Context ctx = this.context;
        // With no context or no resources the method returns early and the drawable ends up with
        // no states at all.
        if (ctx != null) {
            Resources resources = ctx.getResources();
            if (resources != null) {
                switch (this.bubbleStyle) {
                    case 0:
                        if (!this.fromSelf) {
                            baseColor = resources.getColor(R.color.zm_chat_msg_bg_e2e_success_normal_19884);
                            break;
                        } else {
                            baseColor = resources.getColor(R.color.zm_v2_msg_bg_from);
                            break;
                        }
                    case 1:
                        baseColor = resources.getColor(R.color.zm_chat_msg_bg_e2e_success_normal_19884);
                        break;
                    case 2:
                        baseColor = resources.getColor(R.color.zm_chat_msg_bg_e2e_pending_normal);
                        break;
                    case 3:
                        baseColor = resources.getColor(R.color.zm_chat_msg_bg_e2e_warn_normal);
                        break;
                    case 4:
                        baseColor = resources.getColor(R.color.zm_v2_light_bg_normal);
                        break;
                    case 5:
                        baseColor = resources.getColor(R.color.zm_v2_pin_message_bg);
                        break;
                    // A style outside 0 to 5 also returns before any state is added.
                    default:
                        return;
                }
                // Blends the style color over opaque white, so a translucent style color becomes a
                // solid tint, while an opaque one comes through unchanged.
                int fillColor = androidx.core.graphics.ColorUtils.compositeColors(baseColor, resources.getColor(R.color.zm_white));
                int cornerRadius = UiUtils.dpToPx(this.context, 10.0f);
                // RoundRectShape takes eight values as x/y radius pairs for the top-left,
                // top-right, bottom-right and bottom-left corners. Indices 0 to 3 are therefore
                // the top corners and 4 to 7 the bottom ones. For example, at 10dp with
                // roundAllCorners false the bubble has round top corners and a square bottom edge.
                float[] radii = new float[8];
                // The bottom corners are only rounded when all corners should be round
                if (this.roundAllCorners) {
                    radii[4] = (float) cornerRadius;
                    radii[5] = (float) cornerRadius;
                    radii[6] = (float) cornerRadius;
                    radii[7] = (float) cornerRadius;
                } else {
                    radii[4] = 0.0f;
                    radii[5] = 0.0f;
                    radii[6] = 0.0f;
                    radii[7] = 0.0f;
                }
                radii[0] = (float) cornerRadius;
                radii[1] = (float) cornerRadius;
                radii[2] = (float) cornerRadius;
                radii[3] = (float) cornerRadius;
                RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
                // Only the normal-state drawable carries the padding. The bordered variant also
                // gets a 1dp outline in zm_v2_txt_action, the same corner radius and the corner
                // flag.
                if (this.hasBorder) {
                    borderDrawable = new BorderedShapeDrawable(roundRectShape, UiUtils.dpToPx(this.context, 1.0f), resources.getColor(R.color.zm_v2_txt_action), cornerRadius, this.roundAllCorners);
                    borderDrawable.getPaint().setColor(fillColor);
                    borderDrawable.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                } else {
                    shapeDrawable = new ShapeDrawable(roundRectShape);
                    shapeDrawable.getPaint().setColor(fillColor);
                    shapeDrawable.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    borderDrawable = null;
                }
                // The pressed layer is the same shape with the same fill and no padding of its
                // own, with the press mask color drawn on top as the second layer.
                ShapeDrawable pressedBackground = new ShapeDrawable(roundRectShape);
                pressedBackground.getPaint().setColor(fillColor);
                ShapeDrawable pressedMask = new ShapeDrawable(roundRectShape);
                pressedMask.getPaint().setColor(resources.getColor(R.color.zm_chat_msg_bg_press_mask));
                Drawable[] drawableArr = {pressedBackground, pressedMask};
                LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
                // 16842919 is android.R.attr.state_pressed
                addState(new int[]{16842919}, layerDrawable);
                // The empty state set matches every state, and a StateListDrawable uses the first
                // entry that matches. This default must therefore be added after the pressed
                // entry, or the pressed look would never show.
                if (this.hasBorder) {
                    if (borderDrawable != null) {
                        addState(new int[0], borderDrawable);
                    }
                } else if (shapeDrawable != null) {
                    addState(new int[0], shapeDrawable);
                }
            }
        }
    }

    public MessageBubbleDrawable(Context context, int bubbleStyle, boolean flag, boolean fromSelf, boolean roundAllCorners) {
        this(context, bubbleStyle, flag, fromSelf, roundAllCorners, false);
    }

    public MessageBubbleDrawable(Context context, int bubbleStyle, boolean flag, boolean fromSelf, boolean roundAllCorners, boolean hasBorder) {
        this.bubbleStyle = bubbleStyle;
        this.context = context;
        this.fromSelf = fromSelf;
        this.hasBorder = hasBorder;
        // Standard padding: 16dp on the left and right, 10dp on the top and bottom.
        int verticalPadding = UiUtils.dpToPx(context, 10.0f);
        int horizontalPadding = UiUtils.dpToPx(this.context, 16.0f);
        this.roundAllCorners = roundAllCorners;
        buildStateDrawables(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * Tight variant: all four corners are always rounded. Padding is 2dp on the sides and bottom,
     * and 3dp on top when compact is set or 10dp otherwise.
     */
    public MessageBubbleDrawable(Context context, int bubbleStyle, boolean flag, boolean fromSelf, boolean hasBorder, boolean compact, byte marker) {
        this.bubbleStyle = bubbleStyle;
        this.context = context;
        this.fromSelf = fromSelf;
        this.hasBorder = hasBorder;
        int topPadding = UiUtils.dpToPx(context, compact ? 3.0f : 10.0f);
        int horizontalPadding = UiUtils.dpToPx(this.context, 2.0f);
        int bottomPadding = UiUtils.dpToPx(this.context, 2.0f);
        this.roundAllCorners = true;
        buildStateDrawables(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
    }
}
