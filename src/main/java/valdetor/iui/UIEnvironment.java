/*
 * Reported by ITable.getEnvironment; Swing is the only constant.
 */
package valdetor.iui;

/**
 * The user interface toolkit a component is built for.
 */
public enum UIEnvironment {
    SWING
}
