/*
 * Declares a Room database at schema version 1 with the single entity Application.App, reached
 * through appDao, with schema export turned off.
 */
package com.transsion.paynicorn.paysdk.account.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.collection.ApplicationDao;

import com.transsion.belvavan.paysdk.account.bean.Application;

@Database(entities = {Application.App.class}, version = 1, exportSchema = false)
public abstract class CollectionDatabase extends RoomDatabase {
    public abstract ApplicationDao appDao();
}
