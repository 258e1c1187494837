/*
 * Stores and queries EventReference rows in one SQLite table through Room. The constructor builds
 * four reusable write statements once: insert, delete by id, full-row update and clearing the
 * table. Each read method acquires a pooled query, binds its arguments by position, walks the
 * cursor and copies the six columns into new EventReference objects. Every write runs inside its
 * own transaction, so a throw before it is marked successful rolls that write back. Every read
 * closes its cursor and releases its query in a finally block. Filter arguments go through SQL
 * LIKE, so % and _ act as wildcards, and a null argument matches no row.
 */
package com.valsaro.pr.eventcollector.models;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Each interface method maps to one SQL statement against the EventReference table. The four
 * statement holders below live as long as this object and are reused on every call.
 */
public final class EventDao_Impl implements EventDao {
  /**
   * Database used by every method. Each method first runs the blocking-call check, then either
   * opens a transaction (writes) or runs a query through it (reads).
   */
  private final RoomDatabase __db;

  /**
   * Prepared INSERT used only by insertEvent.
   */
  private final EntityInsertionAdapter<EventReference> __insertionAdapterOfEventReference;

  /**
   * Prepared DELETE matched on id alone, shared by deleteEvent and deleteEvents.
   */
  private final EntityDeletionOrUpdateAdapter<EventReference> __deletionAdapterOfEventReference;

  /**
   * Prepared UPDATE that rewrites every column of the row found by id, used by updateEvent.
   */
  private final EntityDeletionOrUpdateAdapter<EventReference> __updateAdapterOfEventReference;

  /**
   * Compiled DELETE with no WHERE clause, lent out through acquire and taken back through release
   * on each nukeTable call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventReference = new EntityInsertionAdapter<EventReference>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the row id itself; any other
        // id is stored as given. Example: an object with id 0 gets a fresh id, while one with id
        // 42 is written as 42. Under OR ABORT, a constraint violation makes the statement fail and
        // throw instead of replacing or skipping.
        return "INSERT OR ABORT INTO `EventReference` (`id`,`hasEnvelope`,`insertTime`,`eventName`,`filter`,`jsonStr`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventReference value) {
        // Placeholders are bound by position, so these indexes must stay in step with the column
        // list above: 1 id, 2 hasEnvelope, 3 insertTime, 4 eventName, 5 filter, 6 jsonStr.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.hasEnvelope);
        stmt.bindLong(3, value.insertTime);
        // Each text column is bound with bindNull when its field is null rather than passed to
        // bindString, so the row stores SQL NULL there.
        if (value.eventName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.eventName);
        }
        if (value.filter == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.filter);
        }
        if (value.jsonStr == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.jsonStr);
        }
      }
    };
    this.__deletionAdapterOfEventReference = new EntityDeletionOrUpdateAdapter<EventReference>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched and the other fields of the passed object are ignored, so even a
        // stale copy deletes the row with that id.
        return "DELETE FROM `EventReference` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventReference value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfEventReference = new EntityDeletionOrUpdateAdapter<EventReference>(__db) {
      @Override
      public String createQuery() {
        // id appears both in SET and in WHERE, and both take value.id, so the row keeps its key
        // and an update cannot move a row to another id. An object whose id matches no row changes
        // nothing and raises no error.
        return "UPDATE OR ABORT `EventReference` SET `id` = ?,`hasEnvelope` = ?,`insertTime` = ?,`eventName` = ?,`filter` = ?,`jsonStr` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventReference value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.hasEnvelope);
        stmt.bindLong(3, value.insertTime);
        if (value.eventName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.eventName);
        }
        if (value.filter == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.filter);
        }
        if (value.jsonStr == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.jsonStr);
        }
        // Position 7 is the WHERE id and must come from the same field as position 1.
        stmt.bindLong(7, value.id);
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM EventReference";
        return _query;
      }
    };
  }

  @Override
  public long insertEvent(EventReference event) {
    // Room's guard, run before any work, against calling this blocking method while a suspending
    // transaction is active on the thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite used: the one it assigned when id was 0, otherwise the given id.
      // If this throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
      // the insert back.
      long _result = __insertionAdapterOfEventReference.insertAndReturnId(event);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEvent(EventReference event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so deleting an id that is not in the
      // table passes silently.
      __deletionAdapterOfEventReference.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEvents(List<EventReference> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletes share this one transaction: if any throws, none of the list's deletes are
      // kept. An empty list runs no statement and commits an empty transaction.
      __deletionAdapterOfEventReference.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEvent(EventReference event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count from handle is discarded, so the caller cannot tell whether a row with this
      // id existed.
      __updateAdapterOfEventReference.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction opens and handed back in finally after it
    // ends, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were removed, but the count is not passed on to
      // the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public List<EventReference> selectAllEvents() {
    // No WHERE or ORDER BY: every row is loaded into memory, in whatever order SQLite yields.
    final String _sql = "Select * FROM EventReference";
    // The second argument of acquire is the number of placeholders; it is 0 because nothing is
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor not to be copied into memory first, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if a column is absent from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      // Sizing the list from the row count only sets its starting capacity, and an empty table
      // yields an empty list.
      final List<EventReference> _result = new ArrayList<EventReference>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventReference _item;
        _item = new EventReference();
        // A NULL in a text column comes back from getString as null, so the copied object holds
        // the same null the insert stored.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        _item.filter = _cursor.getString(_cursorIndexOfFilter);
        _item.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so both are freed even if a
      // column lookup throws; the query must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference findEventUsingFilter(String filter) {
    // The argument is a LIKE pattern: % and _ are wildcards, and SQLite's default LIKE ignores
    // ASCII letter case. A null argument makes the comparison NULL, so no row matches and the
    // method returns null.
    final String _sql = "Select * FROM EventReference WHERE filter LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      final EventReference _result;
      // Only the first row is read. With several matches and no ORDER BY, which one comes back is
      // not fixed; with no match the result is null.
      if(_cursor.moveToFirst()) {
        _result = new EventReference();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _result.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _result.eventName = _cursor.getString(_cursorIndexOfEventName);
        _result.filter = _cursor.getString(_cursorIndexOfFilter);
        _result.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference findEventById(long eventId) {
    // Exact match on id. A missing id yields null rather than an exception.
    final String _sql = "Select * FROM EventReference WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      final EventReference _result;
      if(_cursor.moveToFirst()) {
        _result = new EventReference();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _result.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _result.eventName = _cursor.getString(_cursorIndexOfEventName);
        _result.filter = _cursor.getString(_cursorIndexOfFilter);
        _result.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference[] loadEvents(String searchType, long limitsToLoad) {
    // Only rows whose hasEnvelope is exactly 0 qualify. With no ORDER BY, which matching rows fill
    // the limit is not fixed. In SQLite, LIMIT 0 returns nothing and a negative limit returns
    // every match.
    final String _sql = "SELECT * FROM EventReference WHERE filter LIKE ? AND hasEnvelope = 0 LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (searchType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchType);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limitsToLoad);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      // The array is sized from the cursor's row count, so _index stays below its length while
      // moveToNext walks the same rows. No match gives a zero-length array, not null.
      final EventReference[] _result = new EventReference[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final EventReference _item;
        _item = new EventReference();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        _item.filter = _cursor.getString(_cursorIndexOfFilter);
        _item.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference[] loadEventsByFilterPriorityTime(String searchType, long priorityTime,
      long limitsToLoad) {
    // Matches insertTime equal to priorityTime, not a range. Example: priorityTime 500 returns
    // rows inserted at 500 but not at 499 or 501. hasEnvelope is not checked.
    final String _sql = "SELECT * FROM EventReference WHERE filter LIKE ? AND insertTime = ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (searchType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchType);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, priorityTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limitsToLoad);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      final EventReference[] _result = new EventReference[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final EventReference _item;
        _item = new EventReference();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        _item.filter = _cursor.getString(_cursorIndexOfFilter);
        _item.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference[] loadRemovalCandidatesEvents(String searchType, long priorityTime,
      long limitsToLoad) {
    // Strict less-than: with priorityTime 500, a row at 499 is returned and a row at 500 is not.
    // Unlike loadEvents, hasEnvelope is not checked.
    final String _sql = "SELECT * FROM EventReference WHERE filter LIKE ? AND insertTime < ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (searchType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchType);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, priorityTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limitsToLoad);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      final EventReference[] _result = new EventReference[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final EventReference _item;
        _item = new EventReference();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        _item.filter = _cursor.getString(_cursorIndexOfFilter);
        _item.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference[] loadEventsOlderThan(long olderThanTimeInSec, long limitsToLoad) {
    // Ignores filter and returns rows strictly older than the bound time whose hasEnvelope is 0.
    // Example: a threshold of 1000 and a limit of 10 return at most ten rows with insertTime 999
    // or less.
    final String _sql = "SELECT * FROM EventReference WHERE insertTime < ? AND hasEnvelope = 0 LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, olderThanTimeInSec);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limitsToLoad);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      final EventReference[] _result = new EventReference[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final EventReference _item;
        _item = new EventReference();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        _item.filter = _cursor.getString(_cursorIndexOfFilter);
        _item.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference[] loadEventsStringEventOlderThan(long olderThanTimeInSec,
      long limitsToLoad) {
    // Same selection as loadEventsOlderThan but for hasEnvelope 1; rows holding any other
    // hasEnvelope value are returned by neither method.
    final String _sql = "SELECT * FROM EventReference WHERE insertTime < ? AND hasEnvelope = 1 LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, olderThanTimeInSec);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limitsToLoad);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      final EventReference[] _result = new EventReference[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final EventReference _item;
        _item = new EventReference();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        _item.filter = _cursor.getString(_cursorIndexOfFilter);
        _item.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference[] loadEventsOldestEventsToLimit(String searchType, long limitsToLoad) {
    // The only load with ORDER BY: rows come back from the smallest insertTime upward, so the
    // limit keeps the oldest matches. Rows with equal insertTime have no fixed order among
    // themselves.
    final String _sql = "SELECT * FROM EventReference WHERE filter LIKE ? ORDER BY insertTime ASC LIMIT ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (searchType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchType);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limitsToLoad);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      final EventReference[] _result = new EventReference[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final EventReference _item;
        _item = new EventReference();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        _item.filter = _cursor.getString(_cursorIndexOfFilter);
        _item.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventReference[] loadJSONEvents(String searchType, long limitsToLoad) {
    // Counterpart of loadEvents that selects hasEnvelope 1 instead of 0, with the same wildcard,
    // null and limit rules.
    final String _sql = "SELECT * FROM EventReference WHERE filter LIKE ? AND hasEnvelope = 1 LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (searchType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchType);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limitsToLoad);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHasEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "hasEnvelope");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfJsonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonStr");
      final EventReference[] _result = new EventReference[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final EventReference _item;
        _item = new EventReference();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.hasEnvelope = _cursor.getInt(_cursorIndexOfHasEnvelope);
        _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        _item.filter = _cursor.getString(_cursorIndexOfFilter);
        _item.jsonStr = _cursor.getString(_cursorIndexOfJsonStr);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countOfAllEvents() {
    final String _sql = "SELECT COUNT(*) FROM EventReference";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields exactly one row even for an empty table, so moveToFirst succeeds and the
      // value read is 0; the else branch is only a fallback.
      if(_cursor.moveToFirst()) {
        // Column 0 is the single column of the COUNT result.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int nonObservabilityEvents() {
    // Counts rows whose filter does not begin with observability, ignoring ASCII case. Rows whose
    // filter is NULL are not counted, because NOT LIKE on NULL is also NULL.
    final String _sql = "SELECT COUNT(*) FROM EventReference WHERE filter NOT LIKE \"observability%\"";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int agedNonObservabilityEvents(long olderThanTimeInSec) {
    // Uses <= on insertTime while the load queries use <. Example: with threshold 1000, a row
    // inserted at exactly 1000 is counted here but not returned by loadEventsOlderThan(1000, ...).
    final String _sql = "SELECT COUNT(*) FROM EventReference WHERE insertTime <= ? AND filter NOT LIKE \"observability%\"";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, olderThanTimeInSec);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countObservabilityEvents() {
    // For rows with a non-null filter, this count and nonObservabilityEvents together equal
    // countOfAllEvents.
    final String _sql = "SELECT COUNT(*) FROM EventReference WHERE filter LIKE \"observability%\"";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countForegroundEvents() {
    // % on both sides matches now anywhere in filter, ignoring ASCII case, so values such as NOW
    // or snowfall are counted too.
    final String _sql = "SELECT COUNT(*) FROM EventReference WHERE filter LIKE \"%now%\"";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countEventsOfType(String eventType) {
    // eventType is a LIKE pattern. A string without % counts only rows whose filter equals it,
    // ignoring ASCII case, and null counts nothing.
    final String _sql = "SELECT COUNT(*) FROM EventReference WHERE filter LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countEventsOfTypeWithEnvelope(String eventType) {
    // Same match as countEventsOfType, restricted to hasEnvelope 1.
    final String _sql = "SELECT COUNT(*) FROM EventReference WHERE filter LIKE ? AND hasEnvelope = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countEventsOfTypeNoEnvelope(String eventType) {
    // Restricted to hasEnvelope 0. Added to countEventsOfTypeWithEnvelope, it equals
    // countEventsOfType only when every matched row holds 0 or 1.
    final String _sql = "SELECT COUNT(*) FROM EventReference WHERE filter LIKE ? AND hasEnvelope = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
