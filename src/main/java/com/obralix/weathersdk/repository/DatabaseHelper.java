/*
 * Gives greenDAO's generated open helper a database file name; opening the database and creating
 * its tables are inherited from DaoMaster.OpenHelper.
 */
package com.obralix.weathersdk.repository;

import android.content.Context;

import com.obralix.weathersdk.models.DaoMaster;

/**
 * Opens the SDK's database, creating its tables on first use.
 */
public class DatabaseHelper extends DaoMaster.OpenHelper {

    public DatabaseHelper(Context context, String name) {
        super(context, name);
    }
}
