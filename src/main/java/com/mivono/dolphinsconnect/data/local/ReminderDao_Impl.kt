/*
 * Implements the reminder data access on top of Room: upsert writes through a prebuilt INSERT OR
 * REPLACE adapter, deleteById runs a single DELETE, and observeAll and findById read reminder rows
 * together with their person. Both reads take two passes over one prepared statement. The first
 * pass collects every person_id into an ArrayMap, and fetchPersonRelation fills that map from the
 * person table with batched IN queries. After a reset, the second pass builds each
 * ReminderWithPerson from the row plus its map entry. A reminder whose person cannot be found
 * makes the whole read throw.
 */
package com.mivono.dolphinsconnect.data.local

import androidx.collection.ArrayMap
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "RemoveRedundantQualifierName", "LocalVariableName")
public class ReminderDao_Impl(
  __db: RoomDatabase,
) : ReminderDao {
  /**
   * Source of every connection used below; each method runs its SQL inside a block to which
   * performSuspending or createFlow hands a connection.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every upsert call.
   */
  private val __insertAdapterOfReminderEntity: EntityInsertAdapter<ReminderEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfReminderEntity = object : EntityInsertAdapter<ReminderEntity>() {
      // OR REPLACE makes an insert with an existing id remove the old row and write the new one,
      // so upsert never fails on a duplicate primary key.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `reminder` (`id`,`person_id`,`days_before_alert`,`alert_time_hour`,`alert_time_minute`,`is_disabled`,`create_time`,`update_time`) VALUES (?,?,?,?,?,?,?,?)"

      // Parameter positions 1 to 8 must follow the column list in createQuery; the Boolean is
      // stored as 1 or 0, so isDisabled = true binds 1.
      protected override fun bind(statement: SQLiteStatement, entity: ReminderEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.personId)
        statement.bindLong(3, entity.daysBeforeAlert.toLong())
        statement.bindLong(4, entity.alertTimeHour.toLong())
        statement.bindLong(5, entity.alertTimeMinute.toLong())
        val _tmp: Int = if (entity.isDisabled) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.createTime)
        statement.bindLong(8, entity.updateTime)
      }
    }
  }

  /**
   * The false and true arguments request a writable connection and a transaction.
   */
  public override suspend fun upsert(entity: ReminderEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfReminderEntity.insert(_connection, entity)
  }

  public override fun observeAll(): Flow<List<ReminderWithPerson>> {
    val _sql: String = "SELECT * FROM reminder ORDER BY create_time DESC"
    // Naming both tables makes the flow re-run the query when either reminders or persons change,
    // since each emitted item embeds a person; rows come newest create_time first.
    return createFlow(__db, true, arrayOf("person", "reminder")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // These lookups throw if the result lacks one of the columns, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
        val _columnIndexOfDaysBeforeAlert: Int = getColumnIndexOrThrow(_stmt, "days_before_alert")
        val _columnIndexOfAlertTimeHour: Int = getColumnIndexOrThrow(_stmt, "alert_time_hour")
        val _columnIndexOfAlertTimeMinute: Int = getColumnIndexOrThrow(_stmt, "alert_time_minute")
        val _columnIndexOfIsDisabled: Int = getColumnIndexOrThrow(_stmt, "is_disabled")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "update_time")
        // Keys are person ids with null placeholders; duplicates collapse, so three reminders for
        // one person yield a single key and one lookup.
        val _collectionPerson: ArrayMap<String, PersonEntity?> = ArrayMap()
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfPersonId)
          _collectionPerson.put(_key, null)
        }
        // Rewinds the statement so the loop below reads the same rows again from the start.
        _stmt.reset()
        // Fills the null placeholders in place; ids with no person row stay null.
        fetchPersonRelation(_connection, _collectionPerson)
        val _result: MutableList<ReminderWithPerson> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReminderWithPerson
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPersonId: String
          _tmpPersonId = _stmt.getText(_columnIndexOfPersonId)
          val _tmpDaysBeforeAlert: Int
          _tmpDaysBeforeAlert = _stmt.getLong(_columnIndexOfDaysBeforeAlert).toInt()
          val _tmpAlertTimeHour: Int
          _tmpAlertTimeHour = _stmt.getLong(_columnIndexOfAlertTimeHour).toInt()
          val _tmpAlertTimeMinute: Int
          _tmpAlertTimeMinute = _stmt.getLong(_columnIndexOfAlertTimeMinute).toInt()
          val _tmpIsDisabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDisabled).toInt()
          // Any nonzero stored value reads as true, matching the 1 or 0 written by bind.
          _tmpIsDisabled = _tmp != 0
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          val _tmpReminder: ReminderEntity
          _tmpReminder =
              ReminderEntity(_tmpId,_tmpPersonId,_tmpDaysBeforeAlert,_tmpAlertTimeHour,_tmpAlertTimeMinute,_tmpIsDisabled,_tmpCreateTime,_tmpUpdateTime)
          val _tmpPerson: PersonEntity
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfPersonId)
          val _tmpPerson_1: PersonEntity? = _collectionPerson.get(_tmpKey)
          // A null here means the person row was missing, which throws IllegalStateException and
          // fails this whole emission rather than skipping the reminder.
          if (_tmpPerson_1 != null) {
            _tmpPerson = _tmpPerson_1
          } else {
            error("Relationship item 'person' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'person_id' and entityColumn named 'id'.")
          }
          _item = ReminderWithPerson(_tmpReminder,_tmpPerson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findById(id: String): ReminderWithPerson? {
    val _sql: String = "SELECT * FROM reminder WHERE id = ?"
    // Read-only but in a transaction, so the reminder query and the person query see the same
    // database state.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id is bound before stepping; the lookup runs the same two-pass scheme as observeAll.
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPersonId: Int = getColumnIndexOrThrow(_stmt, "person_id")
        val _columnIndexOfDaysBeforeAlert: Int = getColumnIndexOrThrow(_stmt, "days_before_alert")
        val _columnIndexOfAlertTimeHour: Int = getColumnIndexOrThrow(_stmt, "alert_time_hour")
        val _columnIndexOfAlertTimeMinute: Int = getColumnIndexOrThrow(_stmt, "alert_time_minute")
        val _columnIndexOfIsDisabled: Int = getColumnIndexOrThrow(_stmt, "is_disabled")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "update_time")
        val _collectionPerson: ArrayMap<String, PersonEntity?> = ArrayMap()
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfPersonId)
          _collectionPerson.put(_key, null)
        }
        _stmt.reset()
        fetchPersonRelation(_connection, _collectionPerson)
        val _result: ReminderWithPerson?
        if (_stmt.step()) {
          val _tmpReminder: ReminderEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpPersonId: String
          _tmpPersonId = _stmt.getText(_columnIndexOfPersonId)
          val _tmpDaysBeforeAlert: Int
          _tmpDaysBeforeAlert = _stmt.getLong(_columnIndexOfDaysBeforeAlert).toInt()
          val _tmpAlertTimeHour: Int
          _tmpAlertTimeHour = _stmt.getLong(_columnIndexOfAlertTimeHour).toInt()
          val _tmpAlertTimeMinute: Int
          _tmpAlertTimeMinute = _stmt.getLong(_columnIndexOfAlertTimeMinute).toInt()
          val _tmpIsDisabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDisabled).toInt()
          _tmpIsDisabled = _tmp != 0
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _tmpReminder =
              ReminderEntity(_tmpId,_tmpPersonId,_tmpDaysBeforeAlert,_tmpAlertTimeHour,_tmpAlertTimeMinute,_tmpIsDisabled,_tmpCreateTime,_tmpUpdateTime)
          val _tmpPerson: PersonEntity
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfPersonId)
          val _tmpPerson_1: PersonEntity? = _collectionPerson.get(_tmpKey)
          if (_tmpPerson_1 != null) {
            _tmpPerson = _tmpPerson_1
          } else {
            error("Relationship item 'person' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'person_id' and entityColumn named 'id'.")
          }
          _result = ReminderWithPerson(_tmpReminder,_tmpPerson)
        } else {
          // No reminder with that id gives null, not an error.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: String): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM reminder WHERE id = ?"
    // use closes the statement after the single step; deleting an id that does not exist changes
    // nothing and raises nothing.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Loads the persons whose ids are the map's keys and writes each one into the map under its id.
   */
  private fun fetchPersonRelation(_connection: SQLiteConnection, _map: ArrayMap<String,
      PersonEntity?>) {
    // With no keys there is nothing to look up, so it returns without querying.
    if (_map.isEmpty()) {
      return
    }
    // Keeps each IN list within 999 bound parameters: recursiveFetchArrayMap splits larger maps
    // into chunks, e.g. 2500 keys become 999, 999 and 502, calls this method for each and copies
    // the found persons back.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchPersonRelation(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`name`,`title`,`birthday_date`,`birthday_calendar` FROM `person` WHERE `id` IN (")
    val _inputSize: Int = _map.size
    // Adds one comma-separated placeholder per key, e.g. 3 keys give ?,?,?.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in map iteration order; with an IN list the order does not affect which rows
    // return.
    for (_item in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      // Without an id column no row can be matched to a key, so every value stays null.
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed positions follow the explicit column order of the SELECT built above.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfName: Int = 1
      val _columnIndexOfTitle: Int = 2
      val _columnIndexOfBirthdayDate: Int = 3
      val _columnIndexOfBirthdayCalendar: Int = 4
      while (_stmt.step()) {
        val _key: String
        _key = _stmt.getText(_itemKeyIndex)
        // Stores only rows whose id is one of the requested keys.
        if (_key in _map) {
          val _item_1: PersonEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpBirthdayDate: Long
          _tmpBirthdayDate = _stmt.getLong(_columnIndexOfBirthdayDate)
          val _tmpBirthdayCalendar: String
          _tmpBirthdayCalendar = _stmt.getText(_columnIndexOfBirthdayCalendar)
          _item_1 =
              PersonEntity(_tmpId,_tmpName,_tmpTitle,_tmpBirthdayDate,_tmpBirthdayCalendar)
          _map.put(_key, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * This DAO uses no type converters, so the list is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
