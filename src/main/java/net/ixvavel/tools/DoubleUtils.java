package net.ixvavel.tools;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.regex.Pattern;

/**
 * Money arithmetic on doubles, rounded HALF_UP to 1/factor (factor 100 means 2 decimals), and the
 * German text form "1234,50".
 */
public final class DoubleUtils {

  /** Digits with an optional point and decimals, after German text was normalised. */
  private static final Pattern PLAIN_NUMBER = Pattern.compile("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");

  private DoubleUtils() {
  }

  /**
   * Returns a + b rounded to 1/factor. A null operand counts as 0.
   */
  public static Double add(Double a, Double b, long factor) {
    double x = valueOrZero(a);
    double y = valueOrZero(b);
    if (!isFinite(x) || !isFinite(y)) {
      checkFactor(factor);
      return Double.valueOf(x + y);
    }
    return roundDecimal(BigDecimal.valueOf(x).add(BigDecimal.valueOf(y)), factor);
  }

  /**
   * Returns a - b rounded to 1/factor. A null operand counts as 0. For example (10.1, 0.2, 100)
   * gives 9.9.
   */
  public static Double substract(Double a, Double b, long factor) {
    double x = valueOrZero(a);
    double y = valueOrZero(b);
    if (!isFinite(x) || !isFinite(y)) {
      checkFactor(factor);
      return Double.valueOf(x - y);
    }
    return roundDecimal(BigDecimal.valueOf(x).subtract(BigDecimal.valueOf(y)), factor);
  }

  /**
   * Returns a * b rounded to 1/factor. A null operand counts as 0.
   */
  public static Double multiply(Double a, Double b, long factor) {
    double x = valueOrZero(a);
    double y = valueOrZero(b);
    if (!isFinite(x) || !isFinite(y)) {
      checkFactor(factor);
      return Double.valueOf(x * y);
    }
    return roundDecimal(BigDecimal.valueOf(x).multiply(BigDecimal.valueOf(y)), factor);
  }

  /**
   * Returns a / b rounded to 1/factor. Division by zero or by a non-finite value gives the plain
   * double result (infinite or NaN) without rounding.
   */
  public static Double divide(double a, double b, long factor) {
    checkFactor(factor);
    if (b == 0.0 || !isFinite(a) || !isFinite(b)) {
      return Double.valueOf(a / b);
    }
    BigDecimal quotient =
        BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), MathContext.DECIMAL64);
    return roundDecimal(quotient, factor);
  }

  /**
   * Rounds HALF_UP (away from zero on a tie) to 1/factor: round(2.345, 100) is 2.35 and
   * round(-2.345, 100) is -2.35. NaN and infinite values are returned unchanged.
   */
  public static double round(double value, long factor) {
    checkFactor(factor);
    if (!isFinite(value)) {
      return value;
    }
    return roundDecimal(BigDecimal.valueOf(value), factor).doubleValue();
  }

  /**
   * Same as round(double, long), but a null value gives null.
   */
  public static Double round(Double value, long factor) {
    checkFactor(factor);
    if (value == null) {
      return null;
    }
    return Double.valueOf(round(value.doubleValue(), factor));
  }

  /**
   * Parses an amount as defaultIfNull(String, Double) does, but returns defaultValue for null,
   * blank or unparseable text instead of throwing.
   */
  public static Double parse(String text, double defaultValue) {
    try {
      Double value = parseText(text);
      return value != null ? value : Double.valueOf(defaultValue);
    } catch (ParseException ex) {
      return Double.valueOf(defaultValue);
    }
  }

  /**
   * Formats the value in German notation with two decimals and no grouping, for example 1234.5
   * as "1234,50" and -0.004 as "0,00". Null, NaN and infinite values give defaultText.
   */
  public static String defaultIfNull(Double value, String defaultText) {
    if (value == null || !isFinite(value.doubleValue())) {
      return defaultText;
    }
    BigDecimal rounded = BigDecimal.valueOf(value.doubleValue()).setScale(2, RoundingMode.HALF_UP);
    return rounded.toPlainString().replace('.', ',');
  }

  /**
   * Parses an amount and returns defaultValue for null or blank text. Text containing a comma is
   * read as German ("1.234,5" is 1234.5, dots are grouping); text without a comma is read with a
   * decimal point ("12.5" is 12.5, as Double.toString writes it).
   *
   * @throws ParseException if the text is not such a number
   */
  public static Double defaultIfNull(String text, Double defaultValue) throws ParseException {
    Double value = parseText(text);
    return value != null ? value : defaultValue;
  }

  /** Returns null for null or blank text, otherwise the parsed number. */
  private static Double parseText(String text) throws ParseException {
    if (text == null) {
      return null;
    }
    String s = text.trim();
    if (s.isEmpty()) {
      return null;
    }
    if (s.indexOf(',') >= 0) {
      s = s.replace(".", "").replace(',', '.');
    }
    if (!PLAIN_NUMBER.matcher(s).matches()) {
      throw new ParseException("Unparseable number: \"" + text + "\"", 0);
    }
    return Double.valueOf(s);
  }

  private static Double roundDecimal(BigDecimal value, long factor) {
    checkFactor(factor);
    BigDecimal f = BigDecimal.valueOf(factor);
    BigDecimal units = value.multiply(f).setScale(0, RoundingMode.HALF_UP);
    BigDecimal rounded = units.divide(f, MathContext.DECIMAL64);
    return Double.valueOf(rounded.doubleValue());
  }

  private static void checkFactor(long factor) {
    if (factor <= 0) {
      throw new IllegalArgumentException("rounding factor must be positive: " + factor);
    }
  }

  private static double valueOrZero(Double value) {
    return value != null ? value.doubleValue() : 0.0;
  }

  private static boolean isFinite(double value) {
    return !Double.isNaN(value) && !Double.isInfinite(value);
  }
}
