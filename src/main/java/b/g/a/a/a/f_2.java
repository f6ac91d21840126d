package b.g.a.a.a;

/**
 * A persistent collection that can be walked through (dexx Traversable).
 */
public interface f_2<E> extends Iterable<E> {
   int size();

   boolean isEmpty();
}
