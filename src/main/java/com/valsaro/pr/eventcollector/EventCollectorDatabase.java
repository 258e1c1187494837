package com.valsaro.pr.eventcollector;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.valsaro.pr.eventcollector.models.EventDao;
import com.valsaro.pr.eventcollector.models.EventReference;

/**
 * The Room database of the event queue. Room.databaseBuilder loads its generated implementation,
 * EventCollectorDatabase_Impl.
 */
@Database(entities = {EventReference.class}, version = 1, exportSchema = false)
public abstract class EventCollectorDatabase extends RoomDatabase {
    public abstract EventDao getEventDao();
}
