package app.util2;

/** A test on one value, used to filter lists. */
public interface Predicate2<T> {
   boolean apply(T item);
}
