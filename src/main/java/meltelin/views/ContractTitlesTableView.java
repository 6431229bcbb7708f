/*
 * Shows contract titles in a table whose model is wrapped in a TableSorter, with a mouse listener
 * added to the table header. The table's row selection is exposed to callers.
 */
package meltelin.views;

import java.awt.Dimension;

import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import meltelin.model.ContractTitleList;
import meltelin.model.TableSorter;

public class ContractTitlesTableView extends ListTableView {
    public ContractTitlesTableView(ContractTitleList contractTitles,
        TableModel model, String[] columnNames, Dimension totalSize,
        String toolTip) {
        super(contractTitles, new TableSorter(model), columnNames, null, totalSize, toolTip);
        ((TableSorter)tableModel).addMouseListenerToHeaderInTable(table);

        // clear the selection whenever the whole table changes
        model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent evt) {
                // Swing's row insert and delete events built with the standard constructors also
                // carry ALL_COLUMNS, so they clear the selection too; single-column cell updates
                // do not.
                if (evt.getColumn() == TableModelEvent.ALL_COLUMNS) {
                    table.clearSelection();
                }
            }
        });
    }

    /**
     * Column widths are left unchanged.
     */
    protected void setColumnWidth(int maxColumnWidth) {
    }

    public void addListSelectionListener(ListSelectionListener listener) {
        table.getSelectionModel().addListSelectionListener(listener);
    }
    public boolean isRowSelected(int row) {
        return table.isRowSelected(row);
    }
}
