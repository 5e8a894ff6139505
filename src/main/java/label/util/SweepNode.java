package label.util;

/**
 * An entry of a {@link SweepTree}: a value with links to its neighbours in the tree's order.
 */
public class SweepNode {
   final Object value;
   SweepNode prev;
   SweepNode next;

   SweepNode(Object value) {
      this.value = value;
   }

   /** Returns the value held by this entry. */
   public Object value() {
      return this.value;
   }

   /** Returns the following entry, or null for the last one. */
   public SweepNode next() {
      return this.next;
   }

   /** Returns the preceding entry, or null for the first one. */
   public SweepNode prev() {
      return this.prev;
   }
}
