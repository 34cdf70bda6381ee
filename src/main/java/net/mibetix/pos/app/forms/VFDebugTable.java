/*
 * Shows the rows of a cache table in a sortable single-selection table and acts on the selected
 * row. load takes the CacheTable from the form parameter, wraps it in a VTMDebug model behind a
 * TableSorter, and reads the rows through a TView transaction. Selection events then set
 * selectedRow, and reflectState uses it to enable the buttons. Edit, duplicate and new open
 * EFDebugTable through the desktop pane with a parameter map, while delete and recalc run
 * transactions directly through the base's client. A double left-click reuses the edit button.
 */
package net.mibetix.pos.app.forms;

import de.mibetix.pos.beans.PosSession;
import de.mibetix.pos.db.transactions.TUpdatePosSessionStatistics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;

import net.taldatec.gui.TableSorter;
import net.taldatec.gui.VTMDebug;
import net.taldatec.gui.control.GButton;
import net.taldatec.gui.control.GDesktopPane;
import net.taldatec.gui.control.GInternalFrame;
import net.taldatec.gui.control.GLanguage;
import net.taldatec.gui.control.GTable;
import net.taldatec.gui.layout.XYLayout;
import net.taldatec.transaction.CacheTable;
import net.taldatec.transaction.TDelete;
import net.taldatec.transaction.TRow;
import net.taldatec.transaction.TView;
import net.taldatec.transaction.TransactException;

import org.jdesktop.swingx.JXPanel;

/***************************************************************************************************
 * This is the master form for debugging a cache table. The slave form is EFDebugTable.
 **************************************************************************************************/
public class VFDebugTable extends GInternalFrame implements ActionListener, ListSelectionListener,
        MouseListener
{
    private static final long serialVersionUID = 1L;

    // gui
    // upper panel
    protected JXPanel filterPanel = new JXPanel(new XYLayout());
    protected JXPanel actionPanel = new JXPanel(new BorderLayout());
    protected JXPanel leftActionPanel = new JXPanel(new FlowLayout(FlowLayout.LEFT));
    protected JXPanel rightActionPanel = new JXPanel(new FlowLayout(FlowLayout.RIGHT));
    protected GButton fEdit = new GButton(this, "edit");
    protected GButton fNew = new GButton(this, "new");
    protected GButton fDelete = new GButton(this, "delete");
    protected GButton fDuplicate = new GButton(this, "duplicate");
    protected GButton fRecalc = new GButton(this, "recalc");
    protected JScrollPane scrollPane = new JScrollPane();
    protected GTable table = new GTable(this, "table");
    protected DefaultTableColumnModel columnModel;
    protected VTMDebug vtm;
    protected TableSorter sorter;
    /**
     * Row from vtm under the current table selection, or null when nothing is selected; every row
     * action reads it and reflectState sets the button states from it.
     */
    protected TRow selectedRow = null;
    protected CacheTable cacheTable;

    // construct
    public VFDebugTable()
    {
        // Builds only the layout; the table gets its model and selection listener in load, so
        // valueChanged, which needs sorter and vtm, is not wired until then.
        super();
        // init gui
        this.setLayout(new BorderLayout());
        this.add(this.filterPanel, BorderLayout.NORTH); // for the search fields

        // init buttons
        leftActionPanel.add(fEdit);
        leftActionPanel.add(fDuplicate);
        leftActionPanel.add(fNew);
        leftActionPanel.add(fDelete);
        leftActionPanel.add(fRecalc);

        // select mode for table
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Single selection means only one row at a time can feed selectedRow, which matches
        // valueChanged reading just the minimum selection index.
        actionPanel.add(this.leftActionPanel, java.awt.BorderLayout.WEST);
        actionPanel.add(this.rightActionPanel, java.awt.BorderLayout.EAST);
        this.add(actionPanel, java.awt.BorderLayout.SOUTH);
        // init table gui
        scrollPane.setViewportView(table);
        this.add(scrollPane, java.awt.BorderLayout.CENTER);
        this.setPreferredSize(new Dimension(600, 400));
        table.addMouseListener(this);
    }

    public String getFormId()
    {
        return "vf_debug";
    }

    public void updateLanguage(GLanguage language)
    {
        // The title is the localized title text, " - " and the parameter's string form, or nothing
        // after the dash when the parameter is null; e.g. text "Debug" and a parameter printing as
        // "items" give "Debug - items".
        this.setTitle(language.getText(getFormId(), "title") + " - "
                + ((getParameter() != null) ? getParameter() : ""));
    }

    public void load()
    {
        // Must run after the form parameter is set to a CacheTable; a parameter of any other type
        // makes this cast fail.
        cacheTable = (CacheTable) getParameter();
        vtm = new VTMDebug(cacheTable);
        sorter = new TableSorter(vtm);
        // With the header attached, the view order can differ from vtm's order, which is why
        // valueChanged maps view indices back to model indices.
        sorter.setTableHeader(table.getTableHeader());
        sorter.setIconColor(Color.RED);
        // The selection listener is added only after sorter and vtm exist, because valueChanged
        // dereferences both.
        table.setModel(sorter);

        // get selection
        table.getSelectionModel().addListSelectionListener(this);
        table.updateLanguage(getBase().getCurrentLanguage());
        // The view transaction names the cache table's row class and carries its cached flag;
        // vtm.read then fetches the rows with it, using the base's client and URL.
        TView transaction = new TView(cacheTable.getRowClassName());
        transaction.setClient(cacheTable.isCached());
        try
        {
            vtm.read(getBase().getClient(), this.getBase().getUrlString(), transaction);
        }
        catch (TransactException e)
        {
            // A failed read is only printed, and load still goes on to reflectState.
            e.printStackTrace();
        }
        // On first load selectedRow is still null, so only New ends up enabled.
        reflectState();
    }

    /**
     * Recalc, edit, duplicate and delete need a selected row; new works on the table alone and
     * stays enabled.
     */
    protected void reflectState()
    {
        // buttons
        fRecalc.setEnabled(this.selectedRow != null);

        // buttons
        fEdit.setEnabled(this.selectedRow != null);
        fDuplicate.setEnabled(this.selectedRow != null);
        fDelete.setEnabled(this.selectedRow != null);
        fNew.setEnabled(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Each branch is picked by comparing the event's action command with the strings that also
        // name the buttons; edit, duplicate and new open EFDebugTable by class name.
        String editForm = EFDebugTable.class.getName();
        // check if edit button was pressed
        if (e.getActionCommand().equals("edit"))
        {
            if (this.selectedRow != null)
            {
                // Edit and duplicate pass the same three keys, mode, table and row, differing only
                // in the mode value; the selected row's key is passed as the form key.
                Hashtable<String, Object> parameters = new Hashtable<String, Object>();
                parameters.put("mode", "edit");
                parameters.put("table", this.cacheTable);
                parameters.put("row", this.selectedRow);
                ((GDesktopPane) this.getDesktopPane()).openForm(this, editForm, parameters,
                                                                selectedRow.getKey(), "edit", this
                                                                        .getBase());
            }
        }
        // check if duplicate button was pressed
        else if (e.getActionCommand().equals("duplicate"))
        {
            if (this.selectedRow != null)
            {
                Hashtable<String, Object> parameters = new Hashtable<String, Object>();
                parameters.put("mode", "duplicate");
                parameters.put("table", this.cacheTable);
                parameters.put("row", this.selectedRow);
                ((GDesktopPane) this.getDesktopPane()).openForm(this, editForm, parameters,
                                                                selectedRow.getKey(), "edit", this
                                                                        .getBase());
            }
        }
        else if (e.getActionCommand().equals("recalc"))
        {
            // Recalc acts only on PosSession rows; any other selected row leaves this branch
            // without effect.
            if (this.selectedRow != null && this.selectedRow instanceof PosSession)
            {
                try
                {
                    TUpdatePosSessionStatistics s = new TUpdatePosSessionStatistics();
                    // The selected row is the old state and a clone the new one, so the update
                    // transaction gets two distinct objects; if cloning throws, nothing is
                    // executed.
                    s.setOldRow(selectedRow);
                    s.setRow((TRow) selectedRow.clone());
                    this.getBase().getClient().execute(this.getBase().getUrlString(), s);
                }
                catch (CloneNotSupportedException e1)
                {
                    e1.printStackTrace();
                }
                catch (TransactException t)
                {
                    t.printStackTrace();
                }
            }
        }
        // check if new button was pressed
        else if (e.getActionCommand().equals("new"))
        {
            // New has no row, so the form key is the table name plus ".new", e.g. "item.new" for a
            // table named "item".
            Hashtable<String, Object> parameters = new Hashtable<String, Object>();
            parameters.put("mode", "new");
            parameters.put("table", this.cacheTable);
            ((GDesktopPane) this.getDesktopPane()).openForm(this, editForm, parameters,
                                                            this.cacheTable.getTableName() + ".new",
                                                            "edit", this.getBase());
        }
        // check if delete button was pressed
        else if (e.getActionCommand().equals("delete"))
        {
            if (this.selectedRow != null)
            {
                // The delete transaction takes its key from the selected row and runs at once; a
                // failure is only printed.
                TDelete t = new TDelete();
                try
                {
                    t.setKey(this.selectedRow);
                    this.getBase().getClient().execute(this.getBase().getUrlString(), t);
                }
                catch (TransactException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    /***********************************************************************************************
     * Is called when item is selected in the table. The current selected item is saved.
     **********************************************************************************************/
    public void valueChanged(ListSelectionEvent e)
    {
        // check if selection event come from table
        if (e.getSource() == table.getSelectionModel())
        {
            // Events from any other selection model skip this block but still reach reflectState
            // below.
            ListSelectionModel lsm = (ListSelectionModel) e.getSource();
            // check if anything is selected
            if (lsm.isSelectionEmpty())
            {
                selectedRow = null;
            }
            // check min selection index
            else if (lsm.isSelectedIndex(lsm.getMinSelectionIndex()))
            {
                // The table sorts, so the view index is mapped to the model index before asking
                // vtm; e.g. with view row 0 showing model row 4, modelIndex(0) returns 4 and
                // vtm.getRowAt(4) is stored.
                int i = sorter.modelIndex(lsm.getMinSelectionIndex());
                selectedRow = vtm.getRowAt(i);
            }
        }
        // Runs for every event, so the button states always follow the current selectedRow.
        this.reflectState();
    }

    public void cleanup()
    {
        // Requires load to have run, since vtm is only created there.
        this.vtm.cleanup();
    }

    public void mouseClicked(MouseEvent e)
    {
        // Only a double click of the left button counts; it triggers Edit through doClick when a
        // selected row has enabled it, and the event is consumed either way.
        if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1)
        {
            if (fEdit.isEnabled())
            {
                fEdit.doClick();
            }
            e.consume();
        }
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }
}
