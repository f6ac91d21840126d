package app.chat.ui2;

/**
 * Named entries of a list that is sorted by name (FileNameComparator): a file by its file name, a
 * slash command by its command.
 */
public class FileItemList {
   /** One entry: the name it is sorted and shown by. */
   public static class FileItem2 {
      public String name;
   }
}
