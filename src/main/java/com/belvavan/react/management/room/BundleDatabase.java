/*
 * Declares a Room database at schema version 1 whose only table is the Bundle entity, and exposes
 * its DAO.
 */
package com.belvavan.react.management.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import bundle.dao.BundleDao;

import com.belvavan.react.management.bean.Bundle;

@Database(entities = {Bundle.class}, version = 1, exportSchema = false)
public abstract class BundleDatabase extends RoomDatabase {
    public abstract BundleDao getBundleDao();
}
