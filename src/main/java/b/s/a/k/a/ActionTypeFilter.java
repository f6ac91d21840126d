/*
 * Passes an action when its type string equals one of the types given at construction.
 */
package b.s.a.k.a;

import com.zensarix.reductor.Action;

import io.reactivex.rxjava3.functions.Predicate;

/**
 * Lets through the actions of the given types.
 */
public final class ActionTypeFilter implements Predicate<Action> {
   private final String[] types;

   public ActionTypeFilter(String... types) {
      this.types = types;
   }

   @Override
   public boolean test(Action action) {
      for (String t : types) {
         // equals is called on the listed type, so an action whose type is null simply fails to
         // match.
         if (t.equals(action.type)) {
            return true;
         }
      }
      return false;
   }
}
