package net.taldatec.transaction;

/**
 * The failure of a transaction, with a code. It crosses the wire and is thrown again on the client.
 */
public class TransactException extends Exception {

  private static final long serialVersionUID = 1L;

  private final int code;

  public TransactException(int code, String message) {
    super(message);
    this.code = code;
  }

  public TransactException(int code, String message, Throwable cause) {
    super(message, cause);
    this.code = code;
  }

  public TransactException(int code, Throwable cause) {
    super(cause);
    this.code = code;
  }

  public TransactException(Throwable cause) {
    this(14, cause);
  }

  public int getCode() {
    return this.code;
  }

}
