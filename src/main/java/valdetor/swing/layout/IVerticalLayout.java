package valdetor.swing.layout;

/**
 * Allows a {@link VerticalLayout} to be set.
 */
public interface IVerticalLayout {
    /**
     * Set the layout to be vertical.
     *
     * @param isVertical
     * {@code true} to be vertical
     */
    void setVerticalLayout(boolean isVertical);
}
