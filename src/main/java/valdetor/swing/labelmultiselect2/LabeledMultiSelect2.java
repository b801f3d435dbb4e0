/*
 * Builds a panel that stacks a captioned text field above a container of removable text entries.
 * Values live in the container: setValue passes them to its addText and getValue reads them back
 * with getAllText. The text field serves typing and the popup menu built by setPopUpMenuSource.
 * The caption, placeholder, colour, width, column, editability, layout and font members forward to
 * the text field.
 */
package valdetor.swing.labelmultiselect2;

import java.awt.Color;
import java.awt.Font;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import valdetor.swing.IPopUpMenuSource;
import valdetor.swing.LabeledTextField;
import valdetor.swing.layout.VerticalLayout;
import valdetor.swing.popupmenu.PopUpMenu;
import valdetor.swing.popupmenu.model.MultiSelectPopUpMenuModel;
import valdetor.swing.removablelink.RemovableTextContainer;

public class LabeledMultiSelect2 extends JPanel {

	private LabeledTextField textField;
	private RemovableTextContainer removableTextContainer;

	public LabeledMultiSelect2() {
		this.setOpaque(false);
		this.setLayout(new VerticalLayout());

		textField = new LabeledTextField();
		textField.getTextField().setBackground(new Color(244, 244, 244));
		// The 10-pixel bottom padding separates the field from the entries listed below it.
		textField.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

		this.add(textField);

		removableTextContainer = new RemovableTextContainer();

		this.add(removableTextContainer);

	}

	public void setPopUpMenuSource(IPopUpMenuSource menuSource) {
		// Each call builds a fresh model and menu over the same field and container, and neither
		// is kept in a field.
		MultiSelectPopUpMenuModel menuModel = new MultiSelectPopUpMenuModel(this.textField.getTextField(), this.removableTextContainer, menuSource);
		PopUpMenu popUpMenu = new PopUpMenu(menuModel);
		popUpMenu.init();
	}

	public void setCaption(String caption) {
		this.textField.setCaption(caption);
	}

	public String getCaption() {
		return this.textField.getCaption();
	}

	public void setValue(String value) {
		removableTextContainer.addText(value);
	}

	public void setValue(List<String> values) {
		removableTextContainer.addText(values);
	}

	public List<String> getValue() {
		return removableTextContainer.getAllText();
	}

	public void setFieldColumns(int columns) {
		this.textField.getTextField().setColumns(columns);
	}

	public void setPlaceHolder(String placeHolder) {
		this.textField.setPlaceholder(placeHolder);
	}

	public void setCaptionColor(Color c) {
		this.textField.setCaptionColor(c);
	}

	public void setCaptionWidth(int n) {
		this.textField.setCaptionWidth(n);
	}

	public void setEditable(boolean b) {
		this.textField.setEditable(b);
	}

	@Override
	public void setFont(Font font) {
		// JPanel's constructor can call setFont before textField is assigned, so this check
		// prevents a NullPointerException during construction.
		if (this.textField != null) {
			this.textField.setFont(font);
		}
	}

	@Override
	public Font getFont() {
		// Returns null while the text field does not exist yet, matching setFont.
		return (this.textField == null) ? null : this.textField.getFont();
	}

	public void setVerticalLayout(boolean b) {
		this.textField.setVerticalLayout(b);
	}
}
