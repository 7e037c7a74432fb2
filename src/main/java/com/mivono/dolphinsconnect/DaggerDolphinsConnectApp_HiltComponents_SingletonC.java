/*
 * Builds the app's object graph from the application context. The Builder yields SingletonCImpl,
 * whose providers make the Room database, its two DAOs and the NotificationScheduler once each on
 * first use, a new repository per request, and the worker factory WorkManager uses for
 * NotificationWorker. For each view model request the singleton hands out a ViewModelCBuilder.
 * Given the view model's SavedStateHandle, that builder yields a ViewModelCImpl, whose providers
 * build the four reminder view models from the handle and the singleton's shared providers.
 * Building the component creates none of these objects; each first exists when its provider's get
 * is called.
 */
package com.mivono.dolphinsconnect;

import android.content.Context;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;

import com.mivono.dolphinsconnect.data.local.AppDatabase;
import com.mivono.dolphinsconnect.data.local.PersonDao;
import com.mivono.dolphinsconnect.data.local.ReminderDao;
import com.mivono.dolphinsconnect.data.repository.ReminderRepository;
import com.mivono.dolphinsconnect.data.repository.RoomReminderRepository_Factory;
import com.mivono.dolphinsconnect.di.DatabaseModule;
import com.mivono.dolphinsconnect.notification.NotificationScheduler;
import com.mivono.dolphinsconnect.notification.NotificationScheduler_Factory;
import com.mivono.dolphinsconnect.notification.NotificationWorker_AssistedFactory_Impl;
import com.mivono.dolphinsconnect.notification.NotificationWorker_Factory;
import com.mivono.dolphinsconnect.ui.reminder.BirthdayPromptViewModel_Factory;
import com.mivono.dolphinsconnect.ui.reminder.BirthdayPromptViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.dolphinsconnect.ui.reminder.BirthdayPromptViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivono.dolphinsconnect.ui.reminder.BirthdayPromptViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.dolphinsconnect.ui.reminder.ReminderDetailViewModel_Factory;
import com.mivono.dolphinsconnect.ui.reminder.ReminderDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.dolphinsconnect.ui.reminder.ReminderDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivono.dolphinsconnect.ui.reminder.ReminderDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.dolphinsconnect.ui.reminder.ReminderEditorViewModel_Factory;
import com.mivono.dolphinsconnect.ui.reminder.ReminderEditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.dolphinsconnect.ui.reminder.ReminderEditorViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivono.dolphinsconnect.ui.reminder.ReminderEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.mivono.dolphinsconnect.ui.reminder.ReminderListViewModel_Factory;
import com.mivono.dolphinsconnect.ui.reminder.ReminderListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.mivono.dolphinsconnect.ui.reminder.ReminderListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.mivono.dolphinsconnect.ui.reminder.ReminderListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;

/**
 * The app's singleton component, in the form Hilt generates it: it joins the committed factories
 * and modules. It is also the entry point through which the activity's view models are made.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerDolphinsConnectApp_HiltComponents_SingletonC {
  private DaggerDolphinsConnectApp_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private Context applicationContext;

    private Builder() {
    }

    /**
     * Rejects null here with a NullPointerException, so a missing context fails at this call
     * rather than later.
     */
    public Builder applicationContext(Context context) {
      this.applicationContext = Preconditions.checkNotNull(context);
      return this;
    }

    /**
     * Throws IllegalStateException if applicationContext was never called. Every build makes a new
     * SingletonCImpl, so the application keeps the one it gets.
     */
    public SingletonCImpl build() {
      Preconditions.checkBuilderRequirement(applicationContext, Context.class);
      return new SingletonCImpl(applicationContext);
    }
  }

  // View model components and the worker factory read these provider fields directly, so every
  // screen and worker shares the same providers.
  public static final class SingletonCImpl implements GeneratedComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
    private final Provider<Context> applicationContextProvider;

    private final Provider<AppDatabase> provideDatabaseProvider;

    private final Provider<ReminderDao> provideReminderDaoProvider;

    private final Provider<PersonDao> providePersonDaoProvider;

    private final Provider<ReminderRepository> bindReminderRepositoryProvider;

    private final Provider<NotificationScheduler> notificationSchedulerProvider;

    private final Provider<HiltWorkerFactory> hiltWorkerFactoryProvider;

    /**
     * Each provider is built from providers assigned above it, so the assignments must keep this
     * order.
     */
    private SingletonCImpl(Context applicationContextParam) {
      this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
      // DoubleCheck makes the database on the first get and returns that same object on every
      // later get, from any thread.
      this.provideDatabaseProvider = DoubleCheck.provider(
          () -> DatabaseModule.INSTANCE.provideDatabase(applicationContextProvider.get()));
      // The DAO providers are cached too, so every repository, scheduler and worker uses the same
      // two DAO objects of the one database.
      this.provideReminderDaoProvider = DoubleCheck.provider(
          () -> DatabaseModule.INSTANCE.provideReminderDao(provideDatabaseProvider.get()));
      this.providePersonDaoProvider = DoubleCheck.provider(
          () -> DatabaseModule.INSTANCE.providePersonDao(provideDatabaseProvider.get()));
      // Not cached: each get builds a new RoomReminderRepository over the shared DAOs, so view
      // models and the worker each hold their own repository object. The raw cast widens the
      // concrete repository's provider to the interface type.
      this.bindReminderRepositoryProvider = (Provider) RoomReminderRepository_Factory.create(
          provideReminderDaoProvider, providePersonDaoProvider);
      // One scheduler for the app, made on the first get from a repository and the application
      // context.
      this.notificationSchedulerProvider = DoubleCheck.provider(NotificationScheduler_Factory.create(
          bindReminderRepositoryProvider, applicationContextProvider));
      // The key must equal the worker's fully qualified class name, since HiltWorkerFactory looks
      // workers up by the class name WorkManager passes. This factory does not build a worker
      // whose name is missing from the map.
      Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories =
          Collections.singletonMap("com.mivono.dolphinsconnect.notification.NotificationWorker",
              (Provider) NotificationWorker_AssistedFactory_Impl.createFactoryProvider(
                  NotificationWorker_Factory.create(bindReminderRepositoryProvider)));
      // This provider is not cached, so each hiltWorkerFactory() call returns a new
      // HiltWorkerFactory over the same worker map.
      this.hiltWorkerFactoryProvider = WorkerFactoryModule_ProvideFactoryFactory.create(
          InstanceFactory.create(workerFactories));
    }

    /** The worker factory that the application hands to WorkManager's configuration. */
    public HiltWorkerFactory hiltWorkerFactory() {
      // Read by the application's workManagerConfiguration getter.
      return hiltWorkerFactoryProvider.get();
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // The key set tells Hilt's view model factory which view model classes this component
      // builds. The keys are class names, which LazyClassKeyMap matches against the requested
      // class on lookup.
      return LazyClassKeyMap.of(MapBuilder.<String, Boolean>newMapBuilder(4)
          .put(BirthdayPromptViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BirthdayPromptViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .put(ReminderDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReminderDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .put(ReminderEditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReminderEditorViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .put(ReminderListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReminderListViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A fresh builder per call, since each view model gets its own component and
      // SavedStateHandle.
      return new ViewModelCBuilder(this);
    }
  }

  // Collects the inputs for one view model's component. It holds the singleton so the new
  // component can reach its shared providers.
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // The lifecycle is only null-checked and not kept, since none of the view models built here
      // take it.
      Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Throws IllegalStateException if no SavedStateHandle was given; without it, three of the
      // four view model factories have nothing to read.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonCImpl, savedStateHandle);
    }
  }

  // Serves one view model: its map holds a provider per view model class, and Hilt's factory picks
  // the entry for the class being requested.
  private static final class ViewModelCImpl implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    private final Map<String, javax.inject.Provider<ViewModel>> viewModelProviders;

    private ViewModelCImpl(SingletonCImpl singletonCImpl, SavedStateHandle savedStateHandleParam) {
      Provider<SavedStateHandle> savedStateHandleProvider = InstanceFactory.create(savedStateHandleParam);
      // Each entry's factory builds a new view model on get. All of them take the singleton's
      // repository provider, and all but the birthday prompt take the scheduler. Only the list
      // view model skips the handle, and only the editor takes the application context.
      this.viewModelProviders = MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(4)
          .put(BirthdayPromptViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) BirthdayPromptViewModel_Factory.create(savedStateHandleProvider, singletonCImpl.bindReminderRepositoryProvider))
          .put(ReminderDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) ReminderDetailViewModel_Factory.create(savedStateHandleProvider, singletonCImpl.bindReminderRepositoryProvider, singletonCImpl.notificationSchedulerProvider))
          .put(ReminderEditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) ReminderEditorViewModel_Factory.create(savedStateHandleProvider, singletonCImpl.bindReminderRepositoryProvider, singletonCImpl.notificationSchedulerProvider, singletonCImpl.applicationContextProvider))
          .put(ReminderListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (Provider) ReminderListViewModel_Factory.create(singletonCImpl.bindReminderRepositoryProvider, singletonCImpl.notificationSchedulerProvider))
          .build();
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Wraps the string-keyed map so it can be looked up by view model class.
      return LazyClassKeyMap.of(viewModelProviders);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty because none of these view models use assisted injection.
      return Collections.emptyMap();
    }
  }
}
