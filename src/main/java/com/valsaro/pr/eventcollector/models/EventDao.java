/*
 * Room DAO of the EventReference queue table: it inserts, deletes and updates rows, loads capped
 * batches split by hasEnvelope (1 for stored JSON envelopes, 0 otherwise) and by insertTime in
 * seconds, and counts rows by filter. Filters are LIKE patterns, so callers pass '%' for every
 * type or a prefix ending in '%'.
 */
package com.valsaro.pr.eventcollector.models;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Room DAO of the event queue; EventDao_Impl is its generated implementation.
 */
@Dao
public interface EventDao {
    /**
     * Returns the new row id; with autoGenerate, an id left at 0 lets SQLite assign one.
     */
    @Insert
    long insertEvent(EventReference event);

    @Delete
    void deleteEvent(EventReference event);

    @Delete
    void deleteEvents(List<EventReference> events);

    /**
     * Rewrites every column of the row whose id equals the object's id.
     */
    @Update
    void updateEvent(EventReference event);

    @Query("DELETE FROM EventReference")
    void nukeTable();

    @Query("Select * FROM EventReference")
    List<EventReference> selectAllEvents();

    @Query("Select * FROM EventReference WHERE filter LIKE :filter")
    EventReference findEventUsingFilter(String filter);

    @Query("Select * FROM EventReference WHERE id = :eventId")
    EventReference findEventById(long eventId);

    /**
     * Of the LIMIT queries, only loadEventsOldestEventsToLimit has an ORDER BY, so which rows a
     * capped load returns is otherwise left to SQLite.
     */
    @Query("SELECT * FROM EventReference WHERE filter LIKE :searchType AND hasEnvelope = 0 LIMIT :limitsToLoad")
    EventReference[] loadEvents(String searchType, long limitsToLoad);

    /**
     * Compares insertTime with =, so only events inserted in exactly that second match.
     */
    @Query("SELECT * FROM EventReference WHERE filter LIKE :searchType AND insertTime = :priorityTime LIMIT :limitsToLoad")
    EventReference[] loadEventsByFilterPriorityTime(String searchType, long priorityTime, long limitsToLoad);

    /**
     * Strictly older than priorityTime, over both envelope kinds.
     */
    @Query("SELECT * FROM EventReference WHERE filter LIKE :searchType AND insertTime < :priorityTime LIMIT :limitsToLoad")
    EventReference[] loadRemovalCandidatesEvents(String searchType, long priorityTime, long limitsToLoad);

    /**
     * Strictly older than the cutoff here, while agedNonObservabilityEvents also counts rows at
     * the cutoff (<=).
     */
    @Query("SELECT * FROM EventReference WHERE insertTime < :olderThanTimeInSec AND hasEnvelope = 0 LIMIT :limitsToLoad")
    EventReference[] loadEventsOlderThan(long olderThanTimeInSec, long limitsToLoad);

    @Query("SELECT * FROM EventReference WHERE insertTime < :olderThanTimeInSec AND hasEnvelope = 1 LIMIT :limitsToLoad")
    EventReference[] loadEventsStringEventOlderThan(long olderThanTimeInSec, long limitsToLoad);

    /**
     * The only ordered load: oldest first, over both envelope kinds.
     */
    @Query("SELECT * FROM EventReference WHERE filter LIKE :searchType ORDER BY insertTime ASC LIMIT :limitsToLoad ")
    EventReference[] loadEventsOldestEventsToLimit(String searchType, long limitsToLoad);

    @Query("SELECT * FROM EventReference WHERE filter LIKE :searchType AND hasEnvelope = 1 LIMIT :limitsToLoad")
    EventReference[] loadJSONEvents(String searchType, long limitsToLoad);

    @Query("SELECT COUNT(*) FROM EventReference")
    int countOfAllEvents();

    @Query("SELECT COUNT(*) FROM EventReference WHERE filter NOT LIKE \"observability%\"")
    int nonObservabilityEvents();

    @Query("SELECT COUNT(*) FROM EventReference WHERE insertTime <= :olderThanTimeInSec AND filter NOT LIKE \"observability%\"")
    int agedNonObservabilityEvents(long olderThanTimeInSec);

    @Query("SELECT COUNT(*) FROM EventReference WHERE filter LIKE \"observability%\"")
    int countObservabilityEvents();

    /**
     * Matches 'now' anywhere in the filter, not only as a prefix.
     */
    @Query("SELECT COUNT(*) FROM EventReference WHERE filter LIKE \"%now%\"")
    int countForegroundEvents();

    @Query("SELECT COUNT(*) FROM EventReference WHERE filter LIKE :eventType")
    int countEventsOfType(String eventType);

    @Query("SELECT COUNT(*) FROM EventReference WHERE filter LIKE :eventType AND hasEnvelope = 1")
    int countEventsOfTypeWithEnvelope(String eventType);

    @Query("SELECT COUNT(*) FROM EventReference WHERE filter LIKE :eventType AND hasEnvelope = 0")
    int countEventsOfTypeNoEnvelope(String eventType);
}
