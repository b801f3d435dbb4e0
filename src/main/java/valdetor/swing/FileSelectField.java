/*
 * Panel that pairs a text field with a "..." button for picking a directory path. A chosen
 * directory is written into the field as an absolute path through setFile. Each insert, remove or
 * attribute change in the field's document is relayed as an ACTION_PERFORMED event to the
 * listeners registered with addActionListener, so typed edits and chosen paths notify them the
 * same way. getFile reads the field text back as a File.
 */
package valdetor.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class FileSelectField extends JPanel {

  private final JTextField TEXT_FIELD;
  private final List<ActionListener> LISTENERS;

  public FileSelectField(final Component parent) {
    super();
    super.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

    LISTENERS = new ArrayList<>();

    TEXT_FIELD = new JTextField();
    TEXT_FIELD.getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(final DocumentEvent de) {
        // Both text edits and attribute changes go through changedUpdate, so each document event
        // fires exactly one ActionEvent per listener.
        changedUpdate(de);
      }

      @Override
      public void removeUpdate(final DocumentEvent de) {
        changedUpdate(de);
      }

      @Override
      public void changedUpdate(final DocumentEvent de) {
        final ActionEvent event = new ActionEvent(FileSelectField.this,
            ActionEvent.ACTION_PERFORMED,
            "file set");

        for (final ActionListener al : LISTENERS) {
          al.actionPerformed(event);
        }
      }
    });

    final JButton ellipsis = new JButton("...");
    ellipsis.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent ae) {
        final JFileChooser chooser = new JFileChooser();
        // Only directories can be chosen, and the all-files filter is dropped from the chooser.
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);
        if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
          File f = chooser.getSelectedFile();
          if (f != null) {
            setFile(f);
          }
        }
      }
    });

    add(TEXT_FIELD);
    add(ellipsis);
  }

  public void addActionListener(final ActionListener al) {
    LISTENERS.add(al);
  }

  public void setFile(final File f) {
    // The text change is queued on the event dispatch thread, so getFile called right after
    // setFile still returns the old path.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        TEXT_FIELD.setText(f.getAbsolutePath());
      }
    });
  }

  public File getFile() {
    String path = TEXT_FIELD.getText();
    // Empty text gives null, but whitespace-only text is not trimmed and still becomes a File.
    if (path.isEmpty()) {
      return null;
    }
    return new File(path);
  }

}
