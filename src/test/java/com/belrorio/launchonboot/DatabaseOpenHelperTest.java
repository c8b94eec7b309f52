/*
 * One test takes DatabaseOpenHelper through adding, reading all rows, lookup by id, the exists
 * check, a single delete and delete-all, on the Robolectric app's database.
 */
package com.belrorio.launchonboot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseOpenHelperTest {

    private final DatabaseOpenHelper db = new DatabaseOpenHelper(RuntimeEnvironment.getApplication());

    @Test
    public void keepsTheListOfApps() {
        db.addService(new Service(0, "com.example.alpha", 1));
        db.addService(TestApps.saved("com.example.beta"));
        // A null service is expected to be ignored, neither stored nor thrown on, as the count of
        // 2 below confirms.
        db.addService(null);

        List<Service> all = db.getAllServices();
        assertEquals(2, all.size());
        assertEquals(2, db.getServicesCount());
        assertEquals("com.example.alpha", all.get(0).getPackageName());
        // Status is stored as given, and rows come back in insertion order.
        assertEquals(1, all.get(0).getStatus());

        // Ids are assigned by the database, not taken from the 0 passed in, so beta's id is read
        // back before the lookup.
        Service beta = db.getService(all.get(1).get_id());
        assertEquals("com.example.beta", beta.getPackageName());
        assertEquals(all.get(1).get_id(), beta.get_id());

        // Alpha was stored with status 1 but is found here with status 0, so exists matches on
        // more than the whole row.
        assertTrue(db.exists(TestApps.saved("com.example.alpha")));
        assertFalse(db.exists(TestApps.saved("com.example.gamma")));
        // A null service is expected to count as not existing.
        assertFalse(db.exists(null));

        db.deleteService(all.get(0));
        assertFalse(db.exists(TestApps.saved("com.example.alpha")));
        assertEquals(1, db.getServicesCount());

        db.addService(TestApps.saved("com.example.gamma"));
        // Gamma is added first, so delete-all has more than one row to clear.
        db.deleteAllServices();
        assertEquals(0, db.getServicesCount());
        assertTrue(db.getAllServices().isEmpty());
    }
}
