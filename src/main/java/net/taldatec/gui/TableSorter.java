package net.taldatec.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Shows the rows of a model sorted by one column. A click on a column header sorts by it, a second
 * click turns the order round; an arrow in the icon colour marks the column. The model keeps its
 * own order: modelIndex maps a row of the view to the model's row.
 */
public class TableSorter extends AbstractTableModel {

  private static final long serialVersionUID = 1L;

  private final TableModel model;

  /** the model row of each view row */
  private Integer[] order = new Integer[0];

  /** the model column sorted by, -1 for the model's order */
  private int sortColumn = -1;

  private boolean descending;

  private Color iconColor = Color.GRAY;

  public TableSorter(TableModel model) {
    this.model = model;
    model.addTableModelListener(e -> {
      sort();
      fireTableDataChanged();
    });
    sort();
  }

  private void sort() {
    this.order = new Integer[this.model.getRowCount()];
    for (int i = 0; i < this.order.length; i++) {
      this.order[i] = i;
    }
    if (this.sortColumn >= 0) {
      Comparator<Integer> c = Comparator.comparing(r -> this.model.getValueAt(r, this.sortColumn),
          Comparator.nullsFirst(TableSorter::compare));
      Arrays.sort(this.order, this.descending ? c.reversed() : c);
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compare(Object a, Object b) {
    if (a instanceof Comparable && a.getClass() == b.getClass()) {
      return ((Comparable) a).compareTo(b);
    }
    return a.toString().compareTo(b.toString());
  }

  /**
   * Sorts by the clicked column of the header's table, and marks it in the header.
   */
  public void setTableHeader(final JTableHeader header) {
    header.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        int column = header.columnAtPoint(e.getPoint());
        if (column >= 0) {
          sortBy(header.getColumnModel().getColumn(column).getModelIndex());
          header.repaint();
        }
      }
    });
    final TableCellRenderer renderer = header.getDefaultRenderer();
    header.setDefaultRenderer((JTable table, Object value, boolean selected, boolean focus, int row, int column) -> {
      Component c = renderer.getTableCellRendererComponent(table, value, selected, focus, row, column);
      if (c instanceof JLabel) {
        boolean sorted = table != null && table.convertColumnIndexToModel(column) == this.sortColumn;
        ((JLabel) c).setIcon(sorted ? new Arrow() : null);
        ((JLabel) c).setHorizontalTextPosition(JLabel.LEFT);
      }
      return c;
    });
  }

  /** sorts by the model column, turning the order round when it is sorted by it already */
  private void sortBy(int column) {
    this.descending = column == this.sortColumn && !this.descending;
    this.sortColumn = column;
    sort();
    fireTableDataChanged();
  }

  public void setIconColor(Color iconColor) {
    this.iconColor = iconColor;
  }

  public int modelIndex(int viewIndex) {
    return this.order[viewIndex];
  }

  public int getRowCount() {
    return this.order.length;
  }

  public int getColumnCount() {
    return this.model.getColumnCount();
  }

  @Override
  public String getColumnName(int column) {
    return this.model.getColumnName(column);
  }

  @Override
  public Class<?> getColumnClass(int column) {
    return this.model.getColumnClass(column);
  }

  public Object getValueAt(int row, int column) {
    return this.model.getValueAt(this.order[row], column);
  }

  /** the arrow of the sorted column: up when ascending, down when descending */
  private class Arrow implements Icon {
    public void paintIcon(Component c, Graphics g, int x, int y) {
      g.setColor(TableSorter.this.iconColor);
      int[] xs = {x, x + 8, x + 4};
      int[] ys = TableSorter.this.descending ? new int[] {y + 2, y + 2, y + 8} : new int[] {y + 8, y + 8, y + 2};
      g.fillPolygon(xs, ys, 3);
    }

    public int getIconWidth() {
      return 10;
    }

    public int getIconHeight() {
      return 10;
    }
  }

}
