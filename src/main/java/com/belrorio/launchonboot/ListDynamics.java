/*
 * Callbacks for adding, updating and deleting Service list items; ListServicesAdapter calls
 * onDeleteItem.
 */
package com.belrorio.launchonboot;

public interface ListDynamics {

    void onAddItem(Service s);

    void onUpdateItem(Service s);

    void onDeleteItem(Service s);

    void onDeleteAllItems();
}
