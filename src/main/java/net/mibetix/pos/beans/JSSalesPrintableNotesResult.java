package net.mibetix.pos.beans;

import java.util.Vector;

import net.ixvavel.tools.DoubleUtils;

/**
 * What can be printed for a sales invoice, with the invoice's open value and change.
 */
public class JSSalesPrintableNotesResult {

  private Vector<JSSalesNotePritables> printables;

  private Double change;

  private String changeDesc;

  private Double open;

  private String openDesc;

  public void doubleValuesToString() {
    this.changeDesc = DoubleUtils.defaultIfNull(this.change, "0,00");
    this.openDesc = DoubleUtils.defaultIfNull(this.open, "0,00");
  }

  public void setPrintables(Vector<JSSalesNotePritables> printables) {
    this.printables = printables;
  }

  public void setChange(Double change) {
    this.change = change;
  }

  public void setOpen(Double open) {
    this.open = open;
  }

}
