/*
 * Implements the database for Room: it creates, drops and checks the reminder and person tables,
 * builds each DAO once per database on first use, and names the tables whose changes Room tracks.
 * Room calls createAllTables on the first open of a new file and onValidateSchema when opening. A
 * column that differs in name, type, nullability or primary key position makes the open fail, with
 * both table descriptions in the message. On later opens, Room compares the hash written to
 * room_master_table to tell whether the stored schema is this one.
 */
package com.mivono.dolphinsconnect.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.Lazy
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL", "LocalVariableName")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Lazy, so a DAO is built on its first getter call and the same object is returned after that.
   */
  private val _reminderDao: Lazy<ReminderDao> = lazy {
    ReminderDao_Impl(this)
  }

  private val _personDao: Lazy<PersonDao> = lazy {
    PersonDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database version; the same hash is given as both the identity hash
    // and the legacy hash.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "7f4c3f5f1048163edbcc836caef86fea", "7f4c3f5f1048163edbcc836caef86fea") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // These columns must match both the entity fields and the expectations in onValidateSchema
        // below; the flag and the times are stored as INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reminder` (`id` TEXT NOT NULL, `person_id` TEXT NOT NULL, `days_before_alert` INTEGER NOT NULL, `alert_time_hour` INTEGER NOT NULL, `alert_time_minute` INTEGER NOT NULL, `is_disabled` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // title is the only column here allowed to hold NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `person` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `title` TEXT, `birthday_date` INTEGER NOT NULL, `birthday_calendar` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row, so writing it again is harmless.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7f4c3f5f1048163edbcc836caef86fea')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Drops only the entity tables; the master table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `reminder`")
        connection.execSQL("DROP TABLE IF EXISTS `person`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on each open, which is what makes Flow queries such as observeAll
        // emit again after a write.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsReminder: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Each column is given as name, SQL type, not-null flag, primary key position (1 only for
        // id, 0 for the rest) and no default value.
        _columnsReminder.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReminder.put("person_id", TableInfo.Column("person_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReminder.put("days_before_alert", TableInfo.Column("days_before_alert", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminder.put("alert_time_hour", TableInfo.Column("alert_time_hour", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminder.put("alert_time_minute", TableInfo.Column("alert_time_minute", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminder.put("is_disabled", TableInfo.Column("is_disabled", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReminder.put("create_time", TableInfo.Column("create_time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReminder.put("update_time", TableInfo.Column("update_time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReminder: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReminder: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoReminder: TableInfo = TableInfo("reminder", _columnsReminder, _foreignKeysReminder,
            _indicesReminder)
        // Reads the table as it actually exists in the file, to compare with the expected
        // description.
        val _existingReminder: TableInfo = read(connection, "reminder")
        if (!_infoReminder.equals(_existingReminder)) {
          // Room refuses the open with this message, which names the entity and lists the expected
          // and found descriptions.
          return RoomOpenDelegate.ValidationResult(false, """
              |reminder(com.mivono.dolphinsconnect.data.local.ReminderEntity).
              | Expected:
              |""".trimMargin() + _infoReminder + """
              |
              | Found:
              |""".trimMargin() + _existingReminder)
        }
        val _columnsPerson: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPerson.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPerson.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // false because title is the only nullable column.
        _columnsPerson.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPerson.put("birthday_date", TableInfo.Column("birthday_date", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPerson.put("birthday_calendar", TableInfo.Column("birthday_calendar", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPerson: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPerson: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPerson: TableInfo = TableInfo("person", _columnsPerson, _foreignKeysPerson,
            _indicesPerson)
        val _existingPerson: TableInfo = read(connection, "person")
        if (!_infoPerson.equals(_existingPerson)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |person(com.mivono.dolphinsconnect.data.local.PersonEntity).
              | Expected:
              |""".trimMargin() + _infoPerson + """
              |
              | Found:
              |""".trimMargin() + _existingPerson)
        }
        // Both tables matched, so the file is accepted.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Both tables are tracked; there are no shadow or view tables to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "reminder", "person")
  }

  public override fun clearAllTables() {
    // false tells Room there are no foreign keys to handle while both tables are emptied.
    super.performClear(false, "reminder", "person")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each DAO reports the type converters it needs; PersonDao_Impl needs none.
    _typeConvertersMap.put(ReminderDao::class, ReminderDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PersonDao::class, PersonDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations exist at schema version 1, so both this set and the list below are empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun reminderDao(): ReminderDao = _reminderDao.value

  public override fun personDao(): PersonDao = _personDao.value
}
