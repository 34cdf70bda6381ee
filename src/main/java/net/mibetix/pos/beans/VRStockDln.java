package net.mibetix.pos.beans;

import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.beans.StockDlnPosition;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * One posted stock note read as a whole: the note and its positions by id.
 */
public class VRStockDln implements Serializable {

  private static final long serialVersionUID = 1L;

  private StockDln stockDln;

  private final Map<Integer, StockDlnPosition> stockDlnPositions = new TreeMap<Integer, StockDlnPosition>();

  public StockDln getStockDln() {
    return this.stockDln;
  }

  public void setStockDln(StockDln stockDln) {
    this.stockDln = stockDln;
  }

  public Map<Integer, StockDlnPosition> getStockDlnPositions() {
    return this.stockDlnPositions;
  }

  /** the note with its positions in id order, as the client shows it (type 2) */
  public JSStockNote getJSStockNote() {
    JSStockNote note = JSStockNote.stockDlnToJSStockNote(this.stockDln);
    for (StockDlnPosition p : this.stockDlnPositions.values()) {
      note.addPositions(JSStockNotePosition.stockDlnPositionToJSStockNotePosition(p));
    }
    return note;
  }

}
