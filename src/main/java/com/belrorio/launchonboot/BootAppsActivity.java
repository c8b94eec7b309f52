package com.belrorio.launchonboot;

import android.app.ListActivity;
import android.os.Bundle;

public class BootAppsActivity extends ListActivity {

    DatabaseOpenHelper db;
    ListServicesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        db = new DatabaseOpenHelper(this);
        adapter = new ListServicesAdapter(this, db.getAllServices());
        setListAdapter(adapter);
    }
}
