package net.mibetix.pos.beans;

import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.DStockDlnPosition;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * One draft stock note read as a whole: the note and its positions by id.
 */
public class VRDStockDln implements Serializable {

  private static final long serialVersionUID = 1L;

  private DStockDln dStockDln;

  private final Map<Integer, DStockDlnPosition> dStockDlnPositions = new TreeMap<Integer, DStockDlnPosition>();

  public DStockDln getDStockDln() {
    return this.dStockDln;
  }

  public void setDStockDln(DStockDln dStockDln) {
    this.dStockDln = dStockDln;
  }

  public Map<Integer, DStockDlnPosition> getDStockDlnPositions() {
    return this.dStockDlnPositions;
  }

  /** the note with its positions in id order, as the client shows it (type 0) */
  /** the position with the id, or null */
  public DStockDlnPosition getDStockDlnPosition(Integer stockDlnPositionId) {
    return this.dStockDlnPositions.get(stockDlnPositionId);
  }

  public JSStockNote getJSStockNote() {
    JSStockNote note = JSStockNote.dStockDlnToJSStockNote(this.dStockDln);
    for (DStockDlnPosition p : this.dStockDlnPositions.values()) {
      note.addPositions(JSStockNotePosition.stockDlnPositionToJSStockNotePosition(p));
    }
    return note;
  }

}
