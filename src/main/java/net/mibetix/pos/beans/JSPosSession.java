/*
 * Builds a display object for one POS session in three steps that must run in order.
 * posSessionToJSPosSession copies identity, timestamps and a rounded protocol amount from a
 * PosSession. setCalcSessionData looks up the day statistic stored under the session's start
 * timestamp, fills the cash and payment amounts, and derives cash sales, cash purchase and the
 * cash difference. allDoubleToString then renders the amounts as text, while allStringToDouble
 * parses the texts back into the numeric fields without recomputing anything. Both conversion
 * methods cover the same thirty amount fields, which are the only state they share.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.PosSession;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.TreeMap;

import net.ixvavel.tools.DoubleUtils;

/**
 * GUI transfer object for one POS session, which holds each amount twice: as a number and as
 * display text in the matching Desc field. The two forms are kept in step only by
 * allDoubleToString and allStringToDouble.
 */
public class JSPosSession implements Serializable {

  /**
   * Fixed serial version, so serialized instances stay readable after fields change only as far as
   * Java's compatible-change rules allow.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Point-of-sale code, copied unchanged from PosSession by posSessionToJSPosSession; nothing else
   * in this class reads it.
   */
  private String posCd;

  /**
   * Also the lookup key into the report's day statistics, so it must hold the exact Date stored
   * there before setCalcSessionData runs.
   */
  private java.util.Date sessionStartTs;

  /**
   * Null while the session is open; posSessionToJSPosSession derives status from it once, and
   * later changes here leave status as it was.
   */
  private java.util.Date sessionEndTs;

  private Integer posSessionId;

  /**
   * Holds 1 or 2 when built by posSessionToJSPosSession, but the setter accepts any value.
   */
  private Integer status;

  private String posSessionCd;

  /**
   * Set only through its setter; neither conversion method reads or writes it.
   */
  private JSPosSessionDetail posSessionDetails;

  /**
   * Copied unchanged from PosSession; no amount is derived from it.
   */
  private Integer drawerNo;

  /**
   * Cash carried over from before the session, and also the first term of the cashEnd sum in
   * setCalcSessionData.
   */
  private Double cashStart;

  /**
   * Computed cash at session end; cashDiff is derived from it, so it must be set before the
   * difference is computed.
   */
  private Double cashEnd;

  private Double cashIn;

  private Double cashOut;

  /**
   * Day cash sales in, the only input to cashSales besides the return value below.
   */
  private Double cashSalesIn;

  /**
   * setCalcSessionData always sets this to 0.0.
   */
  private Double cashSalesReturnOut;

  /**
   * Day cash purchases out, the input to cashPurchase.
   */
  private Double cashPurchaseOut;

  /**
   * setCalcSessionData always sets this to 0.0.
   */
  private Double cashPurchaseReturnIn;

  /**
   * Neither setCalcSessionData nor posSessionToJSPosSession sets this or cashDebtIn, so in that
   * flow both stay null and allDoubleToString renders them as "0,00".
   */
  private Double cashDebtOut;

  private Double cashDebtIn;

  private Double transferPurchaseOut;

  /**
   * Net of EC ins and outs, so it is negative when outs exceed ins.
   */
  private Double ecSalesIn;
  
  /**
   * Net of card ins and outs; like the EC value it can be negative.
   */
  private Double ccSalesIn;

  /**
   * Filled from the sales invoice transfer value of the payment statistic.
   */
  private Double transferSalesIn;

  private Double creditnoteSalesOut;

  private Double creditnoteSalesIn;

  /**
   * Sum of credit point value and cash discount, filled in setCalcSessionData.
   */
  private Double discountSalesOut;

  /**
   * Vouchers in and out are kept as two gross values, not netted like the card amounts.
   */
  private Double voucherSalesIn;

  private Double voucherOut;

  /**
   * Copied unchanged from PosSession.
   */
  private String employeeNm;

  /**
   * Amount taken from PosSession already rounded, and the reference value that setCalcSessionData
   * compares against cashEnd.
   */
  private Double cashProtocolAmount;

  /**
   * The derived amounts from here on are primitives and default to 0.0, unlike the Double fields
   * above, which stay null until set.
   */
  private double cashDiff;

  /**
   * Rounded cash sales in minus rounded cash sales return out, both with the factor of 100.
   */
  private double cashSales;

  /**
   * Rounded cash purchase out minus rounded cash purchase return in.
   */
  private double cashPurchase;
  
  /**
   * This field and the other revenue, canceled revenue and open sales fields below are set by no
   * calculation in this class. They change only through their setters or allStringToDouble, and
   * otherwise keep 0.0.
   */
  private double revenue;

  private double revenueServices;

  private double revenueProducts;

  private double canceledRevenue;
  
  private double canceledRevenueServices;

  private double canceledRevenueProducts;

  private double openSales;
  
  /**
   * Display texts for the amounts, filled by allDoubleToString and read back by allStringToDouble.
   */
  private String cashStartDesc;

  /**
   * Like every Desc field, filled from its amount by allDoubleToString and parsed back by
   * allStringToDouble; setting the text alone does not change the number.
   */
  private String cashEndDesc;

  private String cashInDesc;

  private String cashOutDesc;

  private String cashSalesInDesc;

  private String cashSalesReturnOutDesc;

  private String cashPurchaseOutDesc;

  private String cashPurchaseReturnInDesc;

  private String cashDebtOutDesc;

  private String cashDebtInDesc;

  private String transferPurchaseOutDesc;

  private String ecSalesInDesc;
  
  private String ccSalesInDesc;

  private String transferSalesInDesc;

  private String creditnoteSalesOutDesc;

  private String creditnoteSalesInDesc;

  private String discountSalesOutDesc;

  private String voucherSalesInDesc;

  private String voucherOutDesc;

  /**
   * Text of the protocol amount, which is already rounded when it comes from
   * posSessionToJSPosSession.
   */
  private String cashProtocolAmountDesc;

  /**
   * Text of a signed value, so a shortfall against the computed end shows as a negative amount.
   */
  private String cashDiffDesc;

  private String cashSalesDesc;

  private String cashPurchaseDesc;

  private String revenueDesc;
  
  private String revenueServicesDesc;

  private String revenueProductsDesc;
  
  private String canceledRevenueDesc;
  
  private String canceledRevenueServicesDesc;

  private String canceledRevenueProductsDesc;
  
  private String openSalesDesc;

  /**
   * Leaves every object field null and every primitive amount 0.0; posSessionToJSPosSession starts
   * from here.
   */
  public JSPosSession() {
  }

  public java.util.Date getSessionStartTs() {
    return sessionStartTs;
  }

  /**
   * The Date given here becomes the map key used by setCalcSessionData; a value that differs from
   * the report's key by even a millisecond finds no entry.
   */
  public void setSessionStartTs(final java.util.Date sessionStartTs) {
    this.sessionStartTs = sessionStartTs;
  }

  public java.util.Date getSessionEndTs() {
    return sessionEndTs;
  }

  /**
   * Leaves status unchanged; only posSessionToJSPosSession derives status from this timestamp.
   */
  public void setSessionEndTs(final java.util.Date sessionEndTs) {
    this.sessionEndTs = sessionEndTs;
  }

  public Integer getPosSessionId() {
    return posSessionId;
  }

  public void setPosSessionId(final Integer posSessionId) {
    this.posSessionId = posSessionId;
  }

  public Integer getStatus() {
    return status;
  }

  public void setStatus(final Integer status) {
    this.status = status;
  }

  public JSPosSessionDetail getPosSessionDetails() {
    return posSessionDetails;
  }

  /**
   * Stored as given; the conversion methods neither fill nor render it.
   */
  public void setPosSessionDetails(JSPosSessionDetail posSessionDetails) {
    this.posSessionDetails = posSessionDetails;
  }

  /**
   * A null session gives a null result. Only identity, timestamps, drawer, employee and protocol
   * amount are copied, so every other cash field stays null until setCalcSessionData fills it.
   */
  public static JSPosSession posSessionToJSPosSession(PosSession posSession) {
    JSPosSession jsPosSession = null;
    if (posSession != null) {
      jsPosSession = new JSPosSession();
      jsPosSession.setPosCd(posSession.getPosCd());
      jsPosSession.setPosSessionId(posSession.getPosSessionId());
      jsPosSession.setSessionEndTs(posSession.getSessionEndTs());
      // The start timestamp copied here is the key that setCalcSessionData later uses for its
      // lookup.
      jsPosSession.setSessionStartTs(posSession.getSessionStartTs());
      // Status follows only from the end timestamp: 1 while the session has no end, 2 once it has
      // one.
      if (jsPosSession.getSessionEndTs() == null) {
        jsPosSession.setStatus(new Integer(1));
      } else {
        jsPosSession.setStatus(new Integer(2));
      }
      jsPosSession.setDrawerNo(posSession.getDrawerNo());
      jsPosSession.setPosSessionCd(posSession.getPosSessionCd());
      // Rounded with the same factor of 100 used for the amounts in setCalcSessionData, so that
      // the cash diff compares values rounded alike.
      jsPosSession.setCashProtocolAmount(DoubleUtils.round(posSession.getCashProtocolAmount(), 100));
      jsPosSession.setEmployeeNm(posSession.getEmployeeNm());
      
    }
    // Null when the given session was null, so callers must check it before calling
    // setCalcSessionData.
    return jsPosSession;
  }
  /**
   * Setzt die kalkulierten Daten in den 
   *  GUI Dto
   */
	public void setCalcSessionData(PaymentStatisticReport psr) {
		// psr and its day map must be non-null, or this line or the lookup that follows throws
		// NullPointerException.
		TreeMap<Date, DayStatistic> dayStats = psr.getDayStats();
		// The map is looked up with this session's exact start timestamp, so psr must hold a
		// DayStatistic under that same Date key, matched to the millisecond by TreeMap's
		// compareTo. Without such an entry dayStat is null and the next line throws
		// NullPointerException. A null start timestamp throws as well, because TreeMap cannot
		// compare null keys in natural ordering.
		DayStatistic dayStat = dayStats.get(this.getSessionStartTs());
		// The payment statistic must also be present; a null here makes every following read
		// throw.
		PosPaymentStatistic pps = dayStat.getPosPaymentStat();
		// Cash end is the carried-over cash plus the day's cash movement. Example: 100.00 before
		// and 250.50 for the day give 350.50, while cashStart receives the 100.00 alone.
		this.setCashEnd(pps.getBeforeCashValue()+pps.getDayCashValue());
		// These three amounts are stored raw. Only cashSales, cashPurchase and cashDiff below are
		// rounded.
		this.setCashIn(pps.getDayCashInValue());
		this.setCashOut(pps.getDayCashOutValue());
		this.setCashPurchaseOut(pps.getDayPurchaseCashOutValue());
		// Purchase returns are always 0.0 here, so cashPurchase below equals the rounded cash
		// purchase out.
		this.setCashPurchaseReturnIn(0.0);
		this.setCashSalesIn(pps.getDaySalesCashInValue());
		// Sales returns are always 0.0 here, so cashSales below equals the rounded cash sales in.
		this.setCashSalesReturnOut(0.0);
		// Uses the same before-cash value that starts the cashEnd sum above, so cashEnd minus
		// cashStart equals the day cash value.
		this.setCashStart(pps.getBeforeCashValue());
		
		// Stored as a net value, in minus out. Example: 120.00 in and 20.00 out give 100.00.
		this.setCcSalesIn((pps.getDayCCIn()-pps.getDayCCOut()));
		// Credit notes keep in and out as two separate fields, rather than one net value as for
		// card and EC amounts.
		this.setCreditnoteSalesIn(pps.getDayCreditNoteIn());
		this.setCreditnoteSalesOut(pps.getDayCreditNoteOut());
		// One combined discount made of credit point value plus cash discount, so the two parts
		// cannot be told apart afterwards.
		this.setDiscountSalesOut(pps.getDayCreditPointValue() + pps.getDayCashDiscount());
    // Net EC amount, in minus out, as with the credit card value above.
    this.setEcSalesIn((pps.getDayEcIn()-pps.getDayEcOut()));
    // Purchase transfers go out unnetted; no transfer-in value for purchases is read here.
    this.setTransferPurchaseOut(pps.getDayTransferPurchaseOut());
		
    this.setTransferSalesIn(pps.getDayTransferSalesInvIn());
    // Voucher out and voucher in are stored as two separate gross values.
    this.setVoucherOut(pps.getDayVoucherOut());
		this.setVoucherSalesIn(pps.getDayVoucherIn());
		
		// Both operands are rounded before subtracting, so the stored value has no floating-point
		// residue from the raw statistics. With the return fixed at 0.0 above, this equals the
		// rounded cash sales in.
		this.setCashSales(DoubleUtils.substract(DoubleUtils.round(this.getCashSalesIn(), 100),DoubleUtils.round(this.getCashSalesReturnOut(), 100), 100));
		// Reads the return value assigned earlier in this method, so it must stay after that
		// assignment.
		this.setCashPurchase(DoubleUtils.substract(DoubleUtils.round(this.getCashPurchaseOut(), 100),DoubleUtils.round(this.getCashPurchaseReturnIn(), 100), 100));
		// Must run after setCashEnd above, since it reads the cash end set earlier in this method.
		// It also relies on cashProtocolAmount already being set, as posSessionToJSPosSession
		// does. Example: protocol 350.00 and cash end 350.50 give a cash diff of -0.50, so the
		// value is negative when the counted amount is below the computed end.
		this.setCashDiff(DoubleUtils.substract(DoubleUtils.round(this.getCashProtocolAmount(), 100),DoubleUtils.round(this.getCashEnd(), 100), 100));  
	}	
	  /**
	   * konvertiert alle Double-Felder in die Desc Felder
	   */
	public void allDoubleToString() {
 	  // A null Double field yields the default text "0,00" through the Double-with-String
 	  // overload. Texts stored earlier are overwritten on each call.
 	  this.setCashDebtInDesc(DoubleUtils.defaultIfNull(getCashDebtIn(), "0,00"));
	  this.setCashDebtOutDesc(DoubleUtils.defaultIfNull(getCashDebtOut(), "0,00"));
	  this.setCashEndDesc(DoubleUtils.defaultIfNull(getCashEnd(), "0,00"));
	  this.setCashInDesc(DoubleUtils.defaultIfNull(getCashIn(), "0,00"));
	  this.setCashOutDesc(DoubleUtils.defaultIfNull(getCashOut(), "0,00"));
	  // Renders the protocol amount as currently held, which is rounded when it came from
	  // posSessionToJSPosSession and no setter changed it since.
	  this.setCashProtocolAmountDesc(DoubleUtils.defaultIfNull(getCashProtocolAmount(), "0,00"));
		this.setCashPurchaseOutDesc(DoubleUtils.defaultIfNull(getCashPurchaseOut(), "0,00"));
		this.setCashPurchaseReturnInDesc(DoubleUtils.defaultIfNull(getCashPurchaseReturnIn(), "0,00"));
		this.setCashSalesInDesc(DoubleUtils.defaultIfNull(getCashSalesIn(), "0,00"));
		this.setCashSalesReturnOutDesc(DoubleUtils.defaultIfNull(getCashSalesReturnOut(), "0,00"));
		this.setCashStartDesc(DoubleUtils.defaultIfNull(getCashStart(), "0,00"));
		
		// Card and EC texts show net values, which may be negative.
		this.setCcSalesInDesc(DoubleUtils.defaultIfNull(getCcSalesIn(), "0,00"));
		this.setCreditnoteSalesInDesc(DoubleUtils.defaultIfNull(getCreditnoteSalesIn(), "0,00"));
		this.setCreditnoteSalesOutDesc(DoubleUtils.defaultIfNull(getCreditnoteSalesOut(), "0,00"));
		this.setDiscountSalesOutDesc(DoubleUtils.defaultIfNull(getDiscountSalesOut(), "0,00"));
		this.setDiscountSalesOutDesc(DoubleUtils.defaultIfNull(getDiscountSalesOut(), "0,00"));
		this.setEcSalesInDesc(DoubleUtils.defaultIfNull(getEcSalesIn(), "0,00"));
		this.setTransferPurchaseOutDesc(DoubleUtils.defaultIfNull(getTransferPurchaseOut(), "0,00"));
		this.setTransferSalesInDesc(DoubleUtils.defaultIfNull(getTransferSalesIn(), "0,00"));
		this.setVoucherOutDesc(DoubleUtils.defaultIfNull(getVoucherOut(), "0,00"));
		this.setVoucherSalesInDesc(DoubleUtils.defaultIfNull(getVoucherSalesIn(), "0,00"));
		
		// These derived fields are primitives and cannot be null, so only the Double fields above
		// can fall back to the default text.
		this.setCashSalesDesc(DoubleUtils.defaultIfNull(this.getCashSales(), "0,00"));
		this.setCashPurchaseDesc(DoubleUtils.defaultIfNull(this.getCashPurchase(), "0,00"));
		this.setCashDiffDesc(DoubleUtils.defaultIfNull(this.getCashDiff(), "0,00"));
		this.setRevenueDesc(DoubleUtils.defaultIfNull(this.getRevenue(), "0,00"));
		this.setRevenueServicesDesc(DoubleUtils.defaultIfNull(this.getRevenueServices(), "0,00"));
		this.setRevenueProductsDesc(DoubleUtils.defaultIfNull(this.getRevenueProducts(), "0,00"));
		this.setCanceledRevenueDesc(DoubleUtils.defaultIfNull(this.getCanceledRevenue(), "0,00"));
		this.setCanceledRevenueServicesDesc(DoubleUtils.defaultIfNull(this.getCanceledRevenueServices(), "0,00"));
		this.setCanceledRevenueProductsDesc(DoubleUtils.defaultIfNull(this.getCanceledRevenueProducts(), "0,00"));
		// Last field rendered. A new amount field needs a line here and in allStringToDouble, or
		// its text and number drift apart.
		this.setOpenSalesDesc(DoubleUtils.defaultIfNull(this.getOpenSales(), "0,00"));
	
	}
	/**
	 * konvertiert alle String-Desc-Felder in die Double Felder
	 */
	public void allStringToDouble() throws ParseException {
	    // Parses each text, with 0.0 as the fallback for a null text. A ParseException stops the
	    // method partway, so fields before the failing one are updated and the rest keep their old
	    // values.
	    this.setCashDebtIn(DoubleUtils.defaultIfNull(getCashDebtInDesc(), 0.0));
		  this.setCashDebtOut(DoubleUtils.defaultIfNull(getCashDebtOutDesc(), 0.0));
		  // Reads the edited cash end text, but cashDiff is taken from its own text further down,
		  // not recomputed from this value.
		  this.setCashEnd(DoubleUtils.defaultIfNull(getCashEndDesc(), 0.0));
		  this.setCashIn(DoubleUtils.defaultIfNull(getCashInDesc(), 0.0));
		  this.setCashOut(DoubleUtils.defaultIfNull(getCashOutDesc(), 0.0));
		  // Overwrites the rounded protocol amount with whatever the text parses to; no rounding
		  // happens here.
		  this.setCashProtocolAmount(DoubleUtils.defaultIfNull(getCashProtocolAmountDesc(), 0.0));
			this.setCashPurchaseOut(DoubleUtils.defaultIfNull(getCashPurchaseOutDesc(), 0.0));
			this.setCashPurchaseReturnIn(DoubleUtils.defaultIfNull(getCashPurchaseReturnInDesc(), 0.0));
			this.setCashSalesIn(DoubleUtils.defaultIfNull(getCashSalesInDesc(), 0.0));
			this.setCashSalesReturnOut(DoubleUtils.defaultIfNull(getCashSalesReturnOutDesc(), 0.0));
			this.setCashStart(DoubleUtils.defaultIfNull(getCashStartDesc(), 0.0));
			this.setCcSalesIn(DoubleUtils.defaultIfNull(getCcSalesInDesc(), 0.0));
			this.setCreditnoteSalesIn(DoubleUtils.defaultIfNull(getCreditnoteSalesInDesc(), 0.0));
			this.setCreditnoteSalesOut(DoubleUtils.defaultIfNull(getCreditnoteSalesOutDesc(), 0.0));
			this.setDiscountSalesOut(DoubleUtils.defaultIfNull(getDiscountSalesOutDesc(), 0.0));
			this.setDiscountSalesOut(DoubleUtils.defaultIfNull(getDiscountSalesOutDesc(), 0.0));
			this.setEcSalesIn(DoubleUtils.defaultIfNull(getEcSalesInDesc(), 0.0));
			this.setTransferPurchaseOut(DoubleUtils.defaultIfNull(getTransferPurchaseOutDesc(), 0.0));
			this.setTransferSalesIn(DoubleUtils.defaultIfNull(getTransferSalesInDesc(), 0.0));
			this.setVoucherOut(DoubleUtils.defaultIfNull(getVoucherOutDesc(), 0.0));
			this.setVoucherSalesIn(DoubleUtils.defaultIfNull(getVoucherSalesInDesc(), 0.0));
			// Derived values also come back from their texts. To recompute them,
			// setCalcSessionData must run again.
			this.setCashSales(DoubleUtils.defaultIfNull(getCashSalesDesc(), 0.0));
			this.setCashPurchase(DoubleUtils.defaultIfNull(getCashPurchaseDesc(), 0.0));
			this.setCashDiff(DoubleUtils.defaultIfNull(getCashDiffDesc(), 0.0));
			this.setRevenue(DoubleUtils.defaultIfNull(getRevenueDesc(), 0.0));
			this.setRevenueServices(DoubleUtils.defaultIfNull(getRevenueServicesDesc(), 0.0));
			this.setRevenueProducts(DoubleUtils.defaultIfNull(getRevenueProductsDesc(), 0.0));
			this.setCanceledRevenue(DoubleUtils.defaultIfNull(this.getCanceledRevenueDesc(), 0.0));
			this.setCanceledRevenueServices(DoubleUtils.defaultIfNull(this.getCanceledRevenueServicesDesc(), 0.0));
			this.setCanceledRevenueProducts(DoubleUtils.defaultIfNull(this.getCanceledRevenueProductsDesc(), 0.0));
			// Like allDoubleToString, this covers all thirty amount fields, so calling both
			// methods touches each number-text pair once.
			this.setOpenSales(DoubleUtils.defaultIfNull(this.getOpenSalesDesc(), 0.0));
		
	}

	public Double getCashStart() {
		return cashStart;
	}

	public void setCashStart(Double cashStart) {
		this.cashStart = cashStart;
	}

	public Double getCashEnd() {
		return cashEnd;
	}

	/**
	 * Setting cash end alone leaves cashDiff as it was; only setCalcSessionData recomputes the
	 * difference.
	 */
	public void setCashEnd(Double cashEnd) {
		this.cashEnd = cashEnd;
	}

	public Double getCashIn() {
		return cashIn;
	}

	public void setCashIn(Double cashIn) {
		this.cashIn = cashIn;
	}

	public Double getCashOut() {
		return cashOut;
	}

	public void setCashOut(Double cashOut) {
		this.cashOut = cashOut;
	}

	public Double getCashSalesIn() {
		return cashSalesIn;
	}

	/**
	 * cashSales is not updated from here; it keeps the value from the last calculation or parse.
	 */
	public void setCashSalesIn(Double cashSalesIn) {
		this.cashSalesIn = cashSalesIn;
	}

	public Double getCashSalesReturnOut() {
		return cashSalesReturnOut;
	}

	public void setCashSalesReturnOut(Double cashSalesReturnOut) {
		this.cashSalesReturnOut = cashSalesReturnOut;
	}

	public Double getCashPurchaseOut() {
		return cashPurchaseOut;
	}

	/**
	 * cashPurchase is not updated from here either.
	 */
	public void setCashPurchaseOut(Double cashPurchaseOut) {
		this.cashPurchaseOut = cashPurchaseOut;
	}

	public Double getCashPurchaseReturnIn() {
		return cashPurchaseReturnIn;
	}

	public void setCashPurchaseReturnIn(Double cashPurchaseReturnIn) {
		this.cashPurchaseReturnIn = cashPurchaseReturnIn;
	}

	public Double getCashDebtOut() {
		return cashDebtOut;
	}

	public void setCashDebtOut(Double cashDebtOut) {
		this.cashDebtOut = cashDebtOut;
	}

	public Double getCashDebtIn() {
		return cashDebtIn;
	}

	public void setCashDebtIn(Double cashDebtIn) {
		this.cashDebtIn = cashDebtIn;
	}

	public Double getTransferPurchaseOut() {
		return transferPurchaseOut;
	}

	public void setTransferPurchaseOut(Double transferPurchaseOut) {
		this.transferPurchaseOut = transferPurchaseOut;
	}

	public Double getEcSalesIn() {
		return ecSalesIn;
	}

	public void setEcSalesIn(Double ecSalesIn) {
		this.ecSalesIn = ecSalesIn;
	}

	public Double getCcSalesIn() {
		return ccSalesIn;
	}

	public void setCcSalesIn(Double ccSalesIn) {
		this.ccSalesIn = ccSalesIn;
	}
	
	public Double getTransferSalesIn() {
		return transferSalesIn;
	}

	public void setTransferSalesIn(Double transferSalesIn) {
		this.transferSalesIn = transferSalesIn;
	}

	public Double getCreditnoteSalesOut() {
		return creditnoteSalesOut;
	}

	public void setCreditnoteSalesOut(Double creditnoteSalesOut) {
		this.creditnoteSalesOut = creditnoteSalesOut;
	}

	public Double getCreditnoteSalesIn() {
		return creditnoteSalesIn;
	}

	public void setCreditnoteSalesIn(Double creditnoteSalesIn) {
		this.creditnoteSalesIn = creditnoteSalesIn;
	}

	public Double getDiscountSalesOut() {
		return discountSalesOut;
	}

	public void setDiscountSalesOut(Double discountSalesOut) {
		this.discountSalesOut = discountSalesOut;
	}

	public Double getVoucherSalesIn() {
		return voucherSalesIn;
	}

	public void setVoucherSalesIn(Double voucherSalesIn) {
		this.voucherSalesIn = voucherSalesIn;
	}

	public Double getVoucherOut() {
		return voucherOut;
	}

	public void setVoucherOut(Double voucherOut) {
		this.voucherOut = voucherOut;
	}

	public String getEmployeeNm() {
		return employeeNm;
	}

	public void setEmployeeNm(String employeeNm) {
		this.employeeNm = employeeNm;
	}

	public Double getCashProtocolAmount() {
		return cashProtocolAmount;
	}

	/**
	 * Stores the value unrounded; only posSessionToJSPosSession rounds it, and setCalcSessionData
	 * reads it as the protocol side of cashDiff.
	 */
	public void setCashProtocolAmount(Double cashProtocolAmount) {
		this.cashProtocolAmount = cashProtocolAmount;
	}

	public String getCashStartDesc() {
		return cashStartDesc;
	}

	public void setCashStartDesc(String cashStartDesc) {
		this.cashStartDesc = cashStartDesc;
	}

	public String getCashEndDesc() {
		return cashEndDesc;
	}

	public void setCashEndDesc(String cashEndDesc) {
		this.cashEndDesc = cashEndDesc;
	}

	public String getCashInDesc() {
		return cashInDesc;
	}

	public void setCashInDesc(String cashInDesc) {
		this.cashInDesc = cashInDesc;
	}

	public String getCashOutDesc() {
		return cashOutDesc;
	}

	public void setCashOutDesc(String cashOutDesc) {
		this.cashOutDesc = cashOutDesc;
	}

	public String getCashSalesInDesc() {
		return cashSalesInDesc;
	}

	public void setCashSalesInDesc(String cashSalesInDesc) {
		this.cashSalesInDesc = cashSalesInDesc;
	}

	public String getCashSalesReturnOutDesc() {
		return cashSalesReturnOutDesc;
	}

	public void setCashSalesReturnOutDesc(String cashSalesReturnOutDesc) {
		this.cashSalesReturnOutDesc = cashSalesReturnOutDesc;
	}

	public String getCashPurchaseOutDesc() {
		return cashPurchaseOutDesc;
	}

	public void setCashPurchaseOutDesc(String cashPurchaseOutDesc) {
		this.cashPurchaseOutDesc = cashPurchaseOutDesc;
	}

	public String getCashPurchaseReturnInDesc() {
		return cashPurchaseReturnInDesc;
	}

	public void setCashPurchaseReturnInDesc(String cashPurchaseReturnInDesc) {
		this.cashPurchaseReturnInDesc = cashPurchaseReturnInDesc;
	}

	public String getCashDebtOutDesc() {
		return cashDebtOutDesc;
	}

	public void setCashDebtOutDesc(String cashDebtOutDesc) {
		this.cashDebtOutDesc = cashDebtOutDesc;
	}

	public String getCashDebtInDesc() {
		return cashDebtInDesc;
	}

	public void setCashDebtInDesc(String cashDebtInDesc) {
		this.cashDebtInDesc = cashDebtInDesc;
	}

	public String getTransferPurchaseOutDesc() {
		return transferPurchaseOutDesc;
	}

	public void setTransferPurchaseOutDesc(String transferPurchaseOutDesc) {
		this.transferPurchaseOutDesc = transferPurchaseOutDesc;
	}

	public String getEcSalesInDesc() {
		return ecSalesInDesc;
	}

	public void setEcSalesInDesc(String ecSalesInDesc) {
		this.ecSalesInDesc = ecSalesInDesc;
	}
	
	public String getCcSalesInDesc() {
		return ccSalesInDesc;
	}

	public void setCcSalesInDesc(String ccSalesInDesc) {
		this.ccSalesInDesc = ccSalesInDesc;
	}
	
	public String getTransferSalesInDesc() {
		return transferSalesInDesc;
	}

	public void setTransferSalesInDesc(String transferSalesInDesc) {
		this.transferSalesInDesc = transferSalesInDesc;
	}

	public String getCreditnoteSalesOutDesc() {
		return creditnoteSalesOutDesc;
	}

	public void setCreditnoteSalesOutDesc(String creditnoteSalesOutDesc) {
		this.creditnoteSalesOutDesc = creditnoteSalesOutDesc;
	}

	public String getCreditnoteSalesInDesc() {
		return creditnoteSalesInDesc;
	}

	public void setCreditnoteSalesInDesc(String creditnoteSalesInDesc) {
		this.creditnoteSalesInDesc = creditnoteSalesInDesc;
	}

	public String getDiscountSalesOutDesc() {
		return discountSalesOutDesc;
	}

	public void setDiscountSalesOutDesc(String discountSalesOutDesc) {
		this.discountSalesOutDesc = discountSalesOutDesc;
	}

	public String getVoucherSalesInDesc() {
		return voucherSalesInDesc;
	}

	public void setVoucherSalesInDesc(String voucherSalesInDesc) {
		this.voucherSalesInDesc = voucherSalesInDesc;
	}

	public String getVoucherOutDesc() {
		return voucherOutDesc;
	}

	public void setVoucherOutDesc(String voucherOutDesc) {
		this.voucherOutDesc = voucherOutDesc;
	}

	public String getCashProtocolAmountDesc() {
		return cashProtocolAmountDesc;
	}

	public void setCashProtocolAmountDesc(String cashProtocolAmountDesc) {
		this.cashProtocolAmountDesc = cashProtocolAmountDesc;
	}

	public double getCashSales() {
		return cashSales;
	}

	public void setCashSales(double cashSales) {
		this.cashSales = cashSales;
	}

	public double getCashPurchase() {
		return cashPurchase;
	}

	public void setCashPurchase(double cashPurchase) {
		this.cashPurchase = cashPurchase;
	}

	public String getCashSalesDesc() {
		return cashSalesDesc;
	}

	public void setCashSalesDesc(String cashSalesDesc) {
		this.cashSalesDesc = cashSalesDesc;
	}

	public String getCashPurchaseDesc() {
		return cashPurchaseDesc;
	}

	public void setCashPurchaseDesc(String cashPurchaseDesc) {
		this.cashPurchaseDesc = cashPurchaseDesc;
	}

	public double getCashDiff() {
		return cashDiff;
	}

	/**
	 * Takes the value as given; setCalcSessionData computes it as protocol amount minus cash end.
	 */
	public void setCashDiff(double cashDiff) {
		this.cashDiff = cashDiff;
	}

	public String getCashDiffDesc() {
		return cashDiffDesc;
	}

	/**
	 * Written by allDoubleToString and parsed back by allStringToDouble.
	 */
	public void setCashDiffDesc(String cashDiffDesc) {
		this.cashDiffDesc = cashDiffDesc;
	}

  public double getRevenue() {
    return revenue;
  }

  public void setRevenue(double revenue) {
    this.revenue = revenue;
  }

  public double getRevenueServices() {
    return revenueServices;
  }

  public void setRevenueServices(double revenueServices) {
    this.revenueServices = revenueServices;
  }

  public double getRevenueProducts() {
    return revenueProducts;
  }

  public void setRevenueProducts(double revenueProducts) {
    this.revenueProducts = revenueProducts;
  }

  public double getCanceledRevenue() {
    return canceledRevenue;
  }

  public void setCanceledRevenue(double canceledRevenue) {
    this.canceledRevenue = canceledRevenue;
  }

  public double getCanceledRevenueProducts() {
    return canceledRevenueProducts;
  }

  public void setCanceledRevenueProducts(double canceledRevenueProducts) {
    this.canceledRevenueProducts = canceledRevenueProducts;
  }

  public String getRevenueDesc() {
    return revenueDesc;
  }

  public void setRevenueDesc(String revenueDesc) {
    this.revenueDesc = revenueDesc;
  }

  public String getRevenueServicesDesc() {
    return revenueServicesDesc;
  }

  public void setRevenueServicesDesc(String revenueServicesDesc) {
    this.revenueServicesDesc = revenueServicesDesc;
  }

  public String getRevenueProductsDesc() {
    return revenueProductsDesc;
  }

  public void setRevenueProductsDesc(String revenueProductsDesc) {
    this.revenueProductsDesc = revenueProductsDesc;
  }

  public String getCanceledRevenueDesc() {
    return canceledRevenueDesc;
  }

  public void setCanceledRevenueDesc(String canceledRevenueDesc) {
    this.canceledRevenueDesc = canceledRevenueDesc;
  }

  public String getCanceledRevenueProductsDesc() {
    return canceledRevenueProductsDesc;
  }

  public void setCanceledRevenueProductsDesc(String canceledRevenueProductsDesc) {
    this.canceledRevenueProductsDesc = canceledRevenueProductsDesc;
  }

  public double getCanceledRevenueServices() {
    return canceledRevenueServices;
  }

  public void setCanceledRevenueServices(double canceledRevenueServices) {
    this.canceledRevenueServices = canceledRevenueServices;
  }

  public String getCanceledRevenueServicesDesc() {
    return canceledRevenueServicesDesc;
  }

  public void setCanceledRevenueServicesDesc(String canceledRevenueServicesDesc) {
    this.canceledRevenueServicesDesc = canceledRevenueServicesDesc;
  }

  public double getOpenSales() {
    return openSales;
  }

  /**
   * Like the revenue fields, open sales is filled only through this setter or from its text.
   */
  public void setOpenSales(double openSales) {
    this.openSales = openSales;
  }

  public String getOpenSalesDesc() {
    return openSalesDesc;
  }

  public void setOpenSalesDesc(String openSalesDesc) {
    this.openSalesDesc = openSalesDesc;
  }

  public String getPosCd() {
    return posCd;
  }

  /**
   * Copied from PosSession; no method here reads it.
   */
  public void setPosCd(String posCd) {
    this.posCd = posCd;
  }

  public String getPosSessionCd() {
    return posSessionCd;
  }

  /**
   * Copied unchanged from PosSession by posSessionToJSPosSession.
   */
  public void setPosSessionCd(String posSessionCd) {
    this.posSessionCd = posSessionCd;
  }

  public Integer getDrawerNo() {
    return drawerNo;
  }

  /**
   * Copied unchanged from PosSession; no amount depends on it.
   */
  public void setDrawerNo(Integer drawerNo) {
    this.drawerNo = drawerNo;
  }
	
}
