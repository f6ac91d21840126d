package b.g.a.a.a;

/**
 * A persistent collection that can be walked through (dexx Traversable).
 */
public interface Traversable<E> extends Iterable<E> {
   int size();

   boolean isEmpty();
}
