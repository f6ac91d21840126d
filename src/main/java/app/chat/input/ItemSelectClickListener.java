package app.chat.input;

import android.content.DialogInterface;

import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;

public final class ItemSelectClickListener implements DialogInterface.OnClickListener
{
  public final ChatsListContext owner;
  public final ItemList items;

  public ItemSelectClickListener(ChatsListContext owner, ItemList items)
  {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // which indexes items.items, and each entry must be a ContactOption for the cast. Action 0
    // opens buddy search, 1 lists the phone's contacts, and anything else does nothing.
    final MenuItem2 result = (ChatsListContext.ContactOption) items.items.get(which);

    if (result.getAction() == 0)
    {
      AddBuddySearchFragment.open(owner);
      return;
    }

    if (result.getAction() == 1)
    {
      owner.showPhoneContacts();
    }
  }
}
