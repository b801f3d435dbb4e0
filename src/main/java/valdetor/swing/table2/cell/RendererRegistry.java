/*
 * Singleton map from a column definition to the renderer for its cells. The private constructor
 * fills it once with seven entries, and CellRenderer looks renderers up through getInstance.
 */
package valdetor.swing.table2.cell;

import java.util.HashMap;
import java.util.Map;

import valdetor.iui.table2.ColumnDefinition;
import valdetor.swing.table2.cell.renderer.ComponentRenderer;
import valdetor.swing.table2.cell.renderer.CurrencyRenderer;
import valdetor.swing.table2.cell.renderer.DateRenderer;
import valdetor.swing.table2.cell.renderer.DateTimeRenderer;
import valdetor.swing.table2.cell.renderer.NumberRenderer;
import valdetor.swing.table2.cell.renderer.PercentRenderer;
import valdetor.swing.table2.cell.renderer.TextRenderer;

public class RendererRegistry
{
	private static RendererRegistry instance;

	/**
	 * Creates the registry on the first call and returns that same instance on every later call.
	 */
	public static RendererRegistry getInstance()
	{
		if (instance == null)
			instance = new RendererRegistry();
		return instance;
	}

	private Map<ColumnDefinition, ICellRenderer> allRenderers;

	/**
	 * Returns null for a definition with no renderer registered; CellRenderer turns that into an
	 * empty cell.
	 */
	public ICellRenderer getRenderer(final ColumnDefinition columnDefinition)
	{
		return allRenderers.get(columnDefinition);
	}

	private RendererRegistry()
	{
		allRenderers = new HashMap<ColumnDefinition, ICellRenderer>();
		register(ColumnDefinition.TEXT, new TextRenderer());
		register(ColumnDefinition.CURRENCY, new CurrencyRenderer());
		register(ColumnDefinition.INTEGER, new NumberRenderer());
		register(ColumnDefinition.PERCENT, new PercentRenderer());
		register(ColumnDefinition.DATE_TIME, new DateTimeRenderer());
		register(ColumnDefinition.DATE, new DateRenderer());
		register(ColumnDefinition.COMPONENT, new ComponentRenderer());
	}

	private void register(final ColumnDefinition definition, final ICellRenderer cellWriter)
	{
		// A second registration for the same definition would replace the first, because
		// HashMap.put overwrites the existing key.
		allRenderers.put(definition, cellWriter);

	}
}
