/*
 * Declares the Room database over the ScanResult and AppWrapper entities at schema version 2 and
 * keeps one shared instance in a static field. Callers obtain it through getInstance and reach the
 * tables through the two abstract DAO accessors, which the concrete subclass implements.
 */
package com.transsion.paynicorn.paysdk.account.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import account.db.AppDao;
import account.db.ScanResultDao;

import com.transsion.belvavan.paysdk.account.bean.AppWrapper;
import com.transsion.belvavan.paysdk.account.bean.ScanResult;

@Database(entities = {ScanResult.class, AppWrapper.class}, version = 2)
public abstract class AccountDatabase extends RoomDatabase {

    public static AccountDatabase instance;

    public abstract AppDao scanResultDao();

    public abstract ScanResultDao appWrapperDao();

    public static AccountDatabase getInstance(Context ctx) {

        synchronized (AccountDatabase.class) {
            if (instance == null) {

                // Only the first caller's Context builds the database named database-account;
                // later calls return the same object whatever Context they pass.
                instance = Room.databaseBuilder(
                        ctx,
                        AccountDatabase.class,
                        "database-account"
                ).build();

            }
            return instance;
        }


    }
}
