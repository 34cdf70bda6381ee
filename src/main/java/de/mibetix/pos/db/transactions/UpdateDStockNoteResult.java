package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.DStockDlnPosition;

import java.io.Serializable;

import net.mibetix.pos.beans.VRDStockDln;

/**
 * The draft stock delivery note after a position was stored, and that position with its id.
 */
public class UpdateDStockNoteResult implements Serializable {

  private static final long serialVersionUID = 1L;

  private final VRDStockDln vr;

  private final DStockDlnPosition sip;

  public UpdateDStockNoteResult(VRDStockDln vr, DStockDlnPosition sip) {
    this.vr = vr;
    this.sip = sip;
  }

  public VRDStockDln getVr() {
    return this.vr;
  }

  public DStockDlnPosition getSip() {
    return this.sip;
  }

}
