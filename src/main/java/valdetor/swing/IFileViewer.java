package valdetor.swing;

/**
 * Interface for calling a viewer of a custom file type.
 */
public interface IFileViewer {

  /**
   * Creates component for viewing the file.
   * @param file File to view.
   * @throws Exception If unavailable.
   * @return The component for viewing the file.
   */
  public java.awt.Component getViewer(java.io.File file) throws Exception;

  /**
   * Creates an image for rendering the file.
   * @param file File to render.
   * @param nWidth Width of image.
   * @param nHeight Height of image.
   * @return The image to be sent back.
   * @throws Exception If unavailable.
   */
  public java.awt.Image getImage(java.io.File file, int nWidth, int nHeight) throws Exception ;
}
