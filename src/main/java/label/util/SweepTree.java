package label.util;

/**
 * An ordered sequence of {@link Comparable} values for sweep-line algorithms. Values added with
 * {@link #add(Object)} take their place by order; {@link #insertAfter(SweepNode, Object)} places a
 * value right behind a given entry, so the caller keeps the order. Equal values may stand side by
 * side; {@link #locate(Object)} then finds the last of them.
 */
public class SweepTree {
   private SweepNode first;
   private SweepNode last;

   /**
    * Adds the value behind all entries that are not greater than it and returns its entry.
    */
   public SweepNode add(Object value) {
      SweepNode floor = this.locate(value);
      if (floor != null) {
         return this.insertAfter(floor, value);
      }
      SweepNode node = new SweepNode(value);
      node.next = this.first;
      if (this.first == null) {
         this.last = node;
      } else {
         this.first.prev = node;
      }
      this.first = node;
      return node;
   }

   /**
    * Returns the last entry whose value is not greater than the given key, or null if every value
    * is greater.
    */
   public SweepNode locate(Object key) {
      SweepNode node = this.last;
      while (node != null && ((Comparable) node.value).compareTo(key) > 0) {
         node = node.prev;
      }
      return node;
   }

   /** Places the value right behind the given entry and returns its new entry. */
   public SweepNode insertAfter(SweepNode node, Object value) {
      SweepNode inserted = new SweepNode(value);
      inserted.prev = node;
      inserted.next = node.next;
      if (node.next == null) {
         this.last = inserted;
      } else {
         node.next.prev = inserted;
      }
      node.next = inserted;
      return inserted;
   }

   /** Removes the entries from {@code from} up to and including {@code to}. */
   public void removeRange(SweepNode from, SweepNode to) {
      SweepNode before = from.prev;
      SweepNode after = to.next;
      if (before == null) {
         this.first = after;
      } else {
         before.next = after;
      }
      if (after == null) {
         this.last = before;
      } else {
         after.prev = before;
      }
   }
}
