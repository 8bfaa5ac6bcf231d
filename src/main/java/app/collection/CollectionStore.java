/*
 * Keeps one process-wide Room database and its ApplicationDao in static fields and wraps each DAO
 * call so that exceptions are printed and not rethrown. init must run first; until it does, each
 * call does nothing and returns an empty list or null.
 */
package app.collection;

import android.content.Context;

import androidx.room.Room;

import com.transsion.belvavan.paysdk.account.bean.Application;
import com.transsion.paynicorn.paysdk.account.room.CollectionDatabase;

import java.util.ArrayList;
import java.util.List;

public class CollectionStore {

    public static CollectionDatabase database ;

    public static ApplicationDao dao ;

    public static void init(Context context){
        // On a schema downgrade the database is dropped and rebuilt, and the stored apps are lost.
        database = Room.databaseBuilder(context,
                CollectionDatabase.class, "collect-database")
                .fallbackToDestructiveMigrationOnDowngrade()
                .build();

        dao = database.appDao();

    }

    public static void insert(Application.App app){
        try {if(dao!=null){dao.insertApps(app);}}catch (Exception e){e.printStackTrace();}
    }

    public static List<Application.App> getAll(){
        try {if(dao!=null){return dao.getAllApps();}}catch (Exception e){e.printStackTrace();}
        // Returned both when init has not run and when the query throws.
        return new ArrayList<>();
    }

    public static void deleteByUri(String uri){
        try {if(dao!=null) {dao.deleteByUri(uri);}}catch (Exception e){e.printStackTrace();}
    }

    public static Application.App getByUri(String uri){
        try {if (dao!=null){return dao.getAppByUri(uri);}}catch (Exception e){e.printStackTrace();}
        return null;
    }
}
