package valdetor.swing;

/**
 * Standard values returns from dialog number.
 */

public interface DialogButtonReturn {

  /**
   * Ok clicked.
   */
  public static final int OK = 1;
  /**
   * Yes clicked.
   */
  public static final int YES = 2;
  /**
   * No clicked.
   */
  public static final int NO = 4;
  /**
   * Cancel clicked.
   */
  public static final int CANCEL = 8;
  /**
   * Yes or No clicked.
   */
  public static final int YES_NO = 6;
  /**
   * Yes, No, or Cancel clicked.
   */
  public static final int YES_NO_CANCEL = 14;
  /**
   * Ok or Cancel clicked.
   */
  public static final int OK_CANCEL = 9;
}
