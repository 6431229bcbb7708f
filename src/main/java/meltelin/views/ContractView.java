/*
 * Assembles the contract screen: a contract header, customer details, the rented-titles table and
 * a create/save/delete/undo/close button row, all working on the shared contract list from
 * PVideoDB. Most actions end by changing that list's selection, which ContractInfoView listens to
 * in order to refresh its fields. Save and delete wrap their database writes in a session
 * transaction. The transaction is committed on success and aborted on PsqlException.
 */
package meltelin.views;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import pervasive.database.PsqlException;

import meltelin.model.Contract;
import meltelin.model.ContractList;
import meltelin.model.ContractTitleList;
import meltelin.model.CustomerList;
import meltelin.model.PVideoDB;
import meltelin.model.TitleCopyList;
import meltelin.model.TitleList;
import meltelin.utils.ErrorMessage;
import meltelin.utils.InfoActionArea;
import meltelin.utils.LayoutUtils;

class ContractView extends JPanel implements ActionListener {
    ContractView() throws PsqlException {
        PVideoDB pvideodb = PVideoDB.instance();
        // The contract and contract-title lists come from getSharedDBObjectList, while the
        // customer, title and copy lists come from createDBObjectList.
        // setRestrictOnSelectedContract then links the title list to the contract list.
        _contracts = (ContractList)pvideodb.getSharedDBObjectList(PVideoDB.CONTRACT_LIST);
        _contractTitles = (ContractTitleList)pvideodb.getSharedDBObjectList(PVideoDB.CONTRACT_TITLE_LIST);
        _contractTitles.setRestrictOnSelectedContract(_contracts);
        _customers = (CustomerList)pvideodb.createDBObjectList(PVideoDB.CUSTOMER_LIST);
        _titles = (TitleList)pvideodb.createDBObjectList(PVideoDB.TITLE_LIST);
        _titleCopies = (TitleCopyList)pvideodb.createDBObjectList(PVideoDB.TITLE_COPY_LIST);

        this.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        _contractInfoView = new ContractInfoView(_contracts);
        LayoutUtils.constrain(c, this, _contractInfoView, 0, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0,
                0.0, 0, 0, 0, 0);
        this.add(_contractInfoView);

        _customerInfoView = new CustomerInfoView(_contracts, _customers);
        LayoutUtils.constrain(c, this, _customerInfoView, 0, 1, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0,
                0.0, 0, 0, 0, 0);
        this.add(_customerInfoView);

        _titlesRentedView = new TitlesRentedView(_contracts, _contractTitles,
            _titles, _titleCopies);
        LayoutUtils.constrain(c, this, _titlesRentedView, 0, 2, 1, 1,
                GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0,
                0, 0, 0, 0);
        this.add(_titlesRentedView);

        _infoActionArea = new InfoActionArea();
        _infoActionArea.setToolTips(_actionToolTips);
        LayoutUtils.constrain(c, this, _infoActionArea, 0, 3, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0,
                0.0, 0, 0, 0, 0);
        this.add(_infoActionArea);
        _infoActionArea.addActionListener(this);

        // Selecting row 0 fires the selection listeners, so the screen opens on the first
        // contract; with an empty list nothing is selected.
        if (_contracts.getRowCount() > 0) { // set current to first contract
            _contracts.setSelectionIndex(0);
        }
    }

    public void actionPerformed(ActionEvent evt) {
        Contract contract = null;

        // getButton maps the action command to a button position that matches _actionToolTips: 0
        // create, 1 save, 2 delete, 3 undo, 4 close.
        switch (_infoActionArea.getButton(evt.getActionCommand())) {

            case 4 : // close
                // Hides the top-level window rather than disposing of it.
                getTopLevelAncestor().setVisible(false);
                break;

            case 1 : // save

                // isValidInput has already parsed the date, so the date parse inside getContract
                // normally succeeds here.
                if (!_contractInfoView.isValidInput())
                    return;

                if (!_customerInfoView.isValidInput())
                    return;

                try {
                    contract = _contractInfoView.getContract();
                    int contractID = contract.getID();
                    int customerID = _customerInfoView.getCustomer().getID();
                    // query the DB to see if the customer exists
                    if (_customers.findCustomerByIndex(customerID) == null) {
                        ErrorMessage.showMessage(_customerInfoView,
                            "Customer \"" + customerID +
                            "\"not found." );
                        return;
                    }
                    contract.setCustomerID(customerID);

                    try { // do contract update + insertion of rented titles in one
                          // DB transaction
                        PVideoDB.instance().getSession().startTransaction(0);
                        // Whether the contract is new is read before the save, so the branch below
                        // reflects its state on entry.
                        boolean newContract = contract.isNew();
                        _contracts.save(contract);
                        if (newContract) {
                            // set the contractID to the last contract if the user
                            // did not set a contractID
                            if (contractID == 0) {
                                contractID = ((Contract)_contracts.getLast()).getID();
                            }
                            _titlesRentedView.getTableModel().setContractID(contractID);
                        }
                        // The rented-titles rows are saved in the same transaction, so a failure
                        // here also aborts the contract write.
                        _titlesRentedView.getTableModel().saveRows();
                        PVideoDB.instance().getSession().commitTransaction();
                    } catch(PsqlException ex) { //  db access error
                        ErrorMessage.showMessage(evt, ex);
                        try {
                            PVideoDB.instance().getSession().abortTransaction();
                        } catch (PsqlException exx) {
                            ErrorMessage.showMessage(evt, exx);
                        }
                    }
                    // Runs whether the transaction committed or was aborted. It finds the contract
                    // again by ID and selects it so the views reload from the list, then
                    // re-enables delete and drops any pending undo index.
                    _contracts.findContract(contractID);
                    // set the current contract to be the selected contract
                    _contracts.setSelectionIndex(_contracts.getCurrentIndex());
                    _infoActionArea.setEnabled(2, true);
                    _restore_index = -1;
                } catch (PsqlException ex) {
                    ErrorMessage.showMessage(evt, ex);
                }
                break;

            case 2 : // delete
              {
                // get a reference to the contract being deleted
                contract = (Contract)_contracts.getSelectedObject();
                // With nothing selected there is nothing to delete.
                if (contract == null) {
                    return;
                }
                // check whether the last contract is deleted
                boolean isLast = _contracts.isSelectedLast();
                int selectedIndex = _contracts.getSelectedIndex();

                try {
                    PVideoDB.instance().getSession().startTransaction(0);
                    _contracts.delete(contract);
                    _contractTitles.deleteAll();
                    PVideoDB.instance().getSession().commitTransaction();

                    // Position and last-ness were read before the delete. The same index is
                    // reselected, or the index minus one when the deleted contract was last:
                    // deleting index 4 of 5 selects index 3.
                    if (!isLast) {
                        _contracts.setSelectionIndex(selectedIndex);
                    } else {
                        _contracts.setSelectionIndex(selectedIndex-1);
                    }

                } catch (PsqlException ex) {
                    ErrorMessage.showMessage(evt, ex);
                    // roll back the transaction
                    try {
                        PVideoDB.instance().getSession().abortTransaction();
                    } catch (PsqlException exx) {
                        ErrorMessage.showMessage(evt, exx);
                    }
                }
              }
                break;

            case 0 : // create
                // remember the selection so that undo can restore it
                _restore_index = _contracts.getSelectedIndex();
                // Clearing the selection makes ContractInfoView show a new contract from
                // createContract. Delete stays disabled until save or undo.
                _contracts.clearSelection();
                _infoActionArea.setEnabled(2, false);
                break;

            case 3 : // undo

                // Goes back to the index saved by create, or reselects the current index to reload
                // the stored values. -1 means nothing was saved.
                _contracts.setSelectionIndex(_restore_index != -1 ? _restore_index :
                    _contracts.getSelectedIndex());
                _restore_index = -1;
                _infoActionArea.setEnabled(2, true);
                break;
            default:
                break;
        }
    }


    // ====== UI Components  ===== //

    private ContractInfoView _contractInfoView;
    private CustomerInfoView _customerInfoView;
    private TitlesRentedView _titlesRentedView;
    private InfoActionArea _infoActionArea;
    private ContractList    _contracts;
    private ContractTitleList _contractTitles;
    private CustomerList    _customers;
    private TitleList    _titles;
    private TitleCopyList _titleCopies;

    /**
     * -1 means no create is pending; any other value is the selection index that undo restores.
     */
    private int _restore_index = -1;

    private static final String[] _actionToolTips = {
        "Create a new contract",
        "Save current contract",
        "Delete current contract",
        "Reset current contract to original values",
        "Close Contracts Dialog"
    };

}
