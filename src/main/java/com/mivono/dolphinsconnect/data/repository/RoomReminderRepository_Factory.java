/*
 * Builds RoomReminderRepository objects for dependency injection, taking a ReminderDao and a
 * PersonDao from two stored providers. create only stores the providers and resolves nothing, so
 * no DAO is looked up until get runs; newInstance is the direct path for callers that already hold
 * both DAOs.
 */
package com.mivono.dolphinsconnect.data.repository;

import com.mivono.dolphinsconnect.data.local.PersonDao;
import com.mivono.dolphinsconnect.data.local.ReminderDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RoomReminderRepository_Factory implements Factory<RoomReminderRepository> {
  private final Provider<ReminderDao> reminderDaoProvider;

  private final Provider<PersonDao> personDaoProvider;

  private RoomReminderRepository_Factory(Provider<ReminderDao> reminderDaoProvider,
      Provider<PersonDao> personDaoProvider) {
    this.reminderDaoProvider = reminderDaoProvider;
    this.personDaoProvider = personDaoProvider;
  }

  @Override
  public RoomReminderRepository get() {
    // Each call resolves both providers and constructs a new repository, so reuse of one instance
    // has to come from whoever caches the result.
    return newInstance(reminderDaoProvider.get(), personDaoProvider.get());
  }

  public static RoomReminderRepository_Factory create(Provider<ReminderDao> reminderDaoProvider,
      Provider<PersonDao> personDaoProvider) {
    return new RoomReminderRepository_Factory(reminderDaoProvider, personDaoProvider);
  }

  public static RoomReminderRepository newInstance(ReminderDao reminderDao, PersonDao personDao) {
    return new RoomReminderRepository(reminderDao, personDao);
  }
}
