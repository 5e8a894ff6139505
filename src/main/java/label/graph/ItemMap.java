package label.graph;

import app.graph.DataMap;

import java.util.HashMap;
import java.util.Map;

/**
 * A hash map from graph elements to values.
 */
class ItemMap implements GraphItem, DataMap {
  private final Map values = new HashMap();

  public Object get(Object element) {
    return values.get(element);
  }

  public boolean getBool(Object element) {
    return Boolean.TRUE.equals(values.get(element));
  }

  public void set(Object element, Object value) {
    values.put(element, value);
  }

  public void setBool(Object element, boolean value) {
    values.put(element, Boolean.valueOf(value));
  }

  void clear() {
    values.clear();
  }

  /** A map over nodes. */
  static class Nodes extends ItemMap implements NodeMap {
  }

  /** A map over edges. */
  static class Edges extends ItemMap implements EdgeMap {
  }

  /** Shows a plain data provider as a graph item. */
  static class View implements GraphItem {
    final app.graph.DataProvider data;

    View(app.graph.DataProvider data) {
      this.data = data;
    }

    public Object get(Object element) {
      return data.get(element);
    }

    public boolean getBool(Object element) {
      return data.getBool(element);
    }
  }
}
