/*
 * Shows a menu list in a DismissablePopupWindow and turns taps on MenuEntry rows into itemListener
 * callbacks, dismissing the popup after each one. The content view must hold a ZMMenuListView with
 * id menuListView; it is wired to the given ItemList adapter. One constructor takes a ready-made
 * view and adds the click handler only on request; the other inflates a layout and always adds it.
 * showAt places the window relative to the anchor and can dim the activity window. The popup's
 * dismiss listener always resets that dimming and then forwards to dismissListener.
 */
package app.ui.quicksearch;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.brivivel.zoom.R;

import java.util.List;

import us.zoom.androidlib.widget.ZMMenuListView;

public class MenuPopup {
    /**
     * May be null, in which case selectItem only dismisses; it can be set at any time before a
     * tap.
     */
    public ItemListener itemListener;
    /**
     * Called after the window alpha has been restored, on every dismissal, whether from a tap, an
     * outside touch or a direct dismiss.
     */
    public DismissListener dismissListener;

    public Activity activity;
    public Context context;
    public DismissablePopupWindow popupWindow;
    public ZMMenuListView menuListView;
    /**
     * The click handler reads this adapter's items list by the clicked position, so that list must
     * line up with the rows shown.
     */
    public ItemList<?> adapter;
    public View anchor;
    public View contentView;
    /**
     * Read only inside showAt, so it must be set before the popup is shown.
     */
    public boolean dimBackground = false;

    public interface DismissListener {
        void onDismiss(MenuPopup popup);
    }

    // 条目点击回调接口
    public interface ItemListener {
        void onItemSelected(MenuEntry item);
    }

    /**
     * @param contentView 菜单布局的根view
     * @param width       菜单宽度
     * @param height      菜单高度
     */
    public MenuPopup(@NonNull Activity activity, final Context context, @NonNull View contentView, @NonNull ItemList<?> adapter,
                     View anchor, int width, int height, boolean needClickListener) {
        this.activity = activity;
        this.context = context;
        this.anchor = anchor;
        this.adapter = adapter;
        this.contentView = contentView;
        // The content view must contain a view with this id; the result is used without a null
        // check.
        this.menuListView = contentView.findViewById(R.id.menuListView);
        if (this.adapter != null) {
            this.menuListView.setAdapter(this.adapter);
        }

        // Without this handler, taps on rows neither notify itemListener nor dismiss the popup
        // through this class.
        if (needClickListener) {
            this.menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<?> items = MenuPopup.this.adapter.items;
                    Object o = items.get(position);
                    // Non-MenuEntry rows, such as headers or separators, are ignored and the popup
                    // stays open.
                    if (o instanceof MenuEntry) {
                        MenuEntry item = (MenuEntry) o;
                        selectItem(item);
                    }
                }
            });
        }

        // The false focusable argument has no lasting effect here, because
        // DismissablePopupWindow's setupTouchBehavior calls setFocusable(true) right after
        // super().
        this.popupWindow = new DismissablePopupWindow(this.contentView, width, height, false);
        // 关闭事件
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                // 在dismis中恢复透明度
                setWindowAlpha(MenuPopup.this.activity, 1f);
                if (MenuPopup.this.dismissListener != null) {
                    MenuPopup.this.dismissListener.onDismiss(MenuPopup.this);
                }
            }
        });
    }

    /**
     * Notifies the listener before dismissing, so onItemSelected always runs before
     * dismissListener.onDismiss for the same tap.
     */
    public void selectItem(MenuEntry item) {
        if (MenuPopup.this.itemListener != null) {
            MenuPopup.this.itemListener.onItemSelected(item);
        }
        MenuPopup.this.popupWindow.dismiss();
    }

    /**
     * 设置窗口的背景透明度 0.0-1.0
     */
    public final void setWindowAlpha(Activity activity, float alpha) {

        if (activity == null) {
            return;
        }
        // The alpha applies to the whole activity window, and the change takes effect only once
        // the attributes are written back with setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public void showAt(int parent, int location1, int location2) {
        // The first argument is the gravity and the other two are the x and y offsets; the anchor
        // view supplies the window token, so it must be attached.
        this.popupWindow.showAtLocation(this.anchor, parent, location1, location2);
        if (this.dimBackground) {
            // The dim is applied only after the popup is shown and is undone by the dismiss
            // listener.
            setWindowAlpha(this.activity, 0.38f);
        }
    }

    /**
     * Inflates the menu content from the given layout resource.
     */
    public MenuPopup(@NonNull Activity activity, final Context context, @LayoutRes int layoutId, @NonNull ItemList<?> adapter,
                     View anchor, int width, int height) {
        this.activity = activity;
        this.context = context;
        this.anchor = anchor;
        this.adapter = adapter;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with a null root means the layout's root view gets no layout params from a
        // parent.
        this.contentView = layoutInflater.inflate(layoutId, null);
        this.menuListView = contentView.findViewById(R.id.menuListView);
        if (this.adapter != null) {
            this.menuListView.setAdapter(this.adapter);
        }

        // Unlike the first constructor, this one always installs the click handler.
        this.menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<?> items = MenuPopup.this.adapter.items;
                Object o = items.get(position);
                if (o instanceof MenuEntry) {
                    MenuEntry item = (MenuEntry) o;
                    selectItem(item);
                }
            }
        });

        this.popupWindow = new DismissablePopupWindow(this.contentView, width, height, false);
        // 关闭事件
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                // 在dismis中恢复透明度
                setWindowAlpha(MenuPopup.this.activity, 1f);
                if (MenuPopup.this.dismissListener != null) {
                    MenuPopup.this.dismissListener.onDismiss(MenuPopup.this);
                }
            }
        });
    }
}
