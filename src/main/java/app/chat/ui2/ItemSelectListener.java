package app.chat.ui2;

/** Told which entry of a pop-up pick list (a mention, a command) was chosen. */
public interface ItemSelectListener {
   /** object is the picked entry; commandIndex where the typed trigger starts in the input. */
   void onSelected(Object object, int commandIndex);
}
