/*
 * Runs the two person writes on a Room connection. upsert binds the entity's five fields, in
 * column order, into one INSERT OR REPLACE, so an existing row with the same id is replaced whole.
 * deleteById prepares, binds and steps a single DELETE.
 */
package com.mivono.dolphinsconnect.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "RemoveRedundantQualifierName", "LocalVariableName")
public class PersonDao_Impl(
  __db: RoomDatabase,
) : PersonDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPersonEntity: EntityInsertAdapter<PersonEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPersonEntity = object : EntityInsertAdapter<PersonEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `person` (`id`,`name`,`title`,`birthday_date`,`birthday_calendar`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PersonEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        val _tmpTitle: String? = entity.title
        // title may be null, so it is bound as SQL NULL rather than as text.
        if (_tmpTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpTitle)
        }
        // The epoch day goes in as a 64-bit integer.
        statement.bindLong(4, entity.birthdayDate)
        statement.bindText(5, entity.birthdayCalendar)
      }
    }
  }

  /**
   * Runs as a write (not read-only) inside a transaction, suspending rather than blocking the
   * caller.
   */
  public override suspend fun upsert(entity: PersonEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfPersonEntity.insert(_connection, entity)
  }

  public override suspend fun deleteById(id: String): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM person WHERE id = ?"
    // use closes the statement even when step throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
