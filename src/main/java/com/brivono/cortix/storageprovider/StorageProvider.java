/*
 * Lazily built process-wide singletons for storage: a preference store and the Room database.
 */
package com.brivono.cortix.storageprovider;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.brivono.cortix.storageprovider.preference.PreferenceStorageProvider;
import com.brivono.cortix.storageprovider.room.RoomDb;

import interfaces.storage.android.IStorageProvider;

public class StorageProvider {

    private static PreferenceStorageProvider preferenceStorageProvider;
    /**
     * Not synchronized, so simultaneous first calls may each build a PreferenceStorageProvider;
     * context is used only on the first call.
     */
    public static IStorageProvider getInstance(Context context, String storage){
        // A null storage key throws NullPointerException from the string switch.
        switch (storage){
            case "prefs":
                if(preferenceStorageProvider == null) {
                    preferenceStorageProvider = new PreferenceStorageProvider(context);
                }
                return preferenceStorageProvider;
            // Any key other than "prefs" returns null, so callers must check.
            default:
                return null;
        }
    }

    private static RoomDb roomDb;
    /**
     * Synchronized, so concurrent first calls build one database; later calls ignore context.
     */
    public static synchronized RoomDb getRoomDb(Context context) {
        if(roomDb == null) {
            RoomDatabase.Builder<RoomDb> b = Room.databaseBuilder(context, RoomDb.class, "cortix_db");
            // Lets queries run on the main thread without Room throwing.
            b.allowMainThreadQueries();
            // On a schema version change with no migration, Room drops and recreates the tables,
            // losing stored data.
            b.fallbackToDestructiveMigration();
            roomDb = b.build();
            return roomDb;
        }
        return roomDb;
    }
}
