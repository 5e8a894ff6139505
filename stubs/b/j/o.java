// Stand-in for an outside framework (GraphML I/O): a writable data map of graph items.
package b.j;

import java.util.HashMap;
import java.util.Map;

/**
 * A data provider whose values can be set.
 */
public class o implements q {
  private final Map values = new HashMap();

  /** Sets the value of the item. */
  public void a(Object item, Object value) {
    values.put(item, value);
  }

  /** Sets the boolean value of the item. */
  public void a(Object item, boolean value) {
    values.put(item, Boolean.valueOf(value));
  }

  public Object get(Object item) {
    return values.get(item);
  }

  public boolean getBool(Object item) {
    return Boolean.TRUE.equals(values.get(item));
  }
}
