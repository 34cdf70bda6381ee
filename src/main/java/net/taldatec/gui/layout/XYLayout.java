/*
 * Absolute positioning: each child's stored rectangle, shifted by the container's insets, becomes
 * its bounds, and the preferred size is the smallest box reaching every child's far edge plus the
 * insets.
 */
package net.taldatec.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * Places each component at the Rectangle it was added with; a width or height of 0 or less takes
 * the component's preferred one.
 */
public class XYLayout implements LayoutManager2 {

  private final Map<Component, Rectangle> bounds = new HashMap<Component, Rectangle>();

  public void addLayoutComponent(Component comp, Object constraints) {
    // A missing or non-Rectangle constraint stores an empty rectangle, so the component sits at
    // 0,0 at its preferred size.
    this.bounds.put(comp, constraints instanceof Rectangle ? (Rectangle) constraints : new Rectangle());
  }

  public void addLayoutComponent(String name, Component comp) {
    addLayoutComponent(comp, null);
  }

  public void removeLayoutComponent(Component comp) {
    this.bounds.remove(comp);
  }

  private Rectangle bounds(Component c) {
    // Copies the stored rectangle so filling in preferred sizes never changes it; a component
    // never added starts at the origin, e.g. stored 10,20,0,0 with preferred 80x24 gives
    // 10,20,80,24.
    Rectangle r = new Rectangle(this.bounds.getOrDefault(c, new Rectangle()));
    Dimension d = c.getPreferredSize();
    r.width = r.width > 0 ? r.width : d.width;
    r.height = r.height > 0 ? r.height : d.height;
    return r;
  }

  public void layoutContainer(Container parent) {
    for (Component c : parent.getComponents()) {
      Rectangle r = bounds(c);
      c.setBounds(r.x + parent.getInsets().left, r.y + parent.getInsets().top, r.width, r.height);
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    Dimension d = new Dimension();
    for (Component c : parent.getComponents()) {
      Rectangle r = bounds(c);
      // The far edge of each child counts, so a child at x 10 with width 80 needs width 90 before
      // insets.
      d.width = Math.max(d.width, r.x + r.width);
      d.height = Math.max(d.height, r.y + r.height);
    }
    d.width += parent.getInsets().left + parent.getInsets().right;
    d.height += parent.getInsets().top + parent.getInsets().bottom;
    return d;
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  public void invalidateLayout(Container target) {
  }

}
