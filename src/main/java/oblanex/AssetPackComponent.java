/*
 * Wires together the factories that build an AssetPackManager and stores the final provider in a
 * public field. Factories are created in dependency order, and each is wrapped through
 * y2.LazyProvider.b before other factories receive it. Two factories, the launcher and the
 * manager, are needed by factories that must be built before them. For these, a y2.DelegateFactory
 * placeholder is handed out first and its target is filled in later, exactly once. The delayed
 * provider, built from the context holder and storage, feeds most of the later factories.
 */
package oblanex;

/**
 * Builds the asset pack dependency graph and exposes the provider of the resulting {@link AssetPackManager}.
 */
public final class AssetPackComponent {
   /**
    * The only output of the component, which builds the AssetPackManager through
    * AssetPackManagerProvider.
    */
   public final y2.Provider provider;

   public AssetPackComponent(AssetPackModule module) {
      // Every factory that needs the module reaches it through this single holder.
      ContextHolder contextHolder = new ContextHolder(module);
      y2.Provider storageProvider = y2.LazyProvider.b(new StorageFactory(contextHolder));
      y2.Provider delayedProvider = y2.LazyProvider.b(new b0.DelayedProvider(1, contextHolder, storageProvider));
      y2.Provider flagsProvider = y2.LazyProvider.b(g3.AppStateFlags.j);
      y2.Provider fromToPairProvider = y2.LazyProvider.b(new FromToPair(0, delayedProvider, storageProvider));
      y2.Provider extractProvider = y2.LazyProvider.b(new ExtractFactory(contextHolder, flagsProvider, fromToPairProvider));
      y2.Provider configProvider = y2.LazyProvider.b(new ConfigFactory(contextHolder, 0));
      // The launcher's own dependencies include factories that need the launcher, so this
      // placeholder is passed around until its target is set further down.
      y2.DelegateFactory launcherDelegate = new y2.DelegateFactory();
      y2.Provider dimensProvider = y2.LazyProvider.b(b9.CarouselDimens.D);
      y2.Provider requestProvider = y2.LazyProvider.b(new RequestFactory(delayedProvider, launcherDelegate, flagsProvider, dimensProvider));
      // The sync factory needs the manager before the manager builder exists, so it gets this
      // placeholder, which is filled right after the builder is made.
      y2.DelegateFactory managerDelegate = new y2.DelegateFactory();
      y2.Provider syncProvider = y2.LazyProvider.b(new SyncFactory(delayedProvider, launcherDelegate, managerDelegate, flagsProvider, fromToPairProvider));
      y2.Provider secondListenerProvider = y2.LazyProvider.b(new ListenerFactory(delayedProvider, 2));
      y2.Provider firstListenerProvider = y2.LazyProvider.b(new ListenerFactory(delayedProvider, 1));
      y2.Provider sessionProvider = y2.LazyProvider.b(new SessionFactory(delayedProvider, launcherDelegate, requestProvider, dimensProvider, flagsProvider, fromToPairProvider));
      y2.Provider serviceProvider = y2.LazyProvider.b(new ServiceFactory(0, delayedProvider, launcherDelegate));
      y2.Provider serviceBinderProvider = y2.LazyProvider.b(new m1.ServiceBinder(delayedProvider, launcherDelegate, requestProvider, dimensProvider, flagsProvider));
      y2.Provider delegateConfigProvider = y2.LazyProvider.b(new ConfigFactory(launcherDelegate, 1));
      y2.Provider scheduleProvider = y2.LazyProvider.b(new ScheduleFactory(requestProvider, delayedProvider, delegateConfigProvider));
      y2.Provider managerFactoryProvider = y2.LazyProvider.b(new ManagerFactory(requestProvider, launcherDelegate, syncProvider, secondListenerProvider, firstListenerProvider, sessionProvider, serviceProvider, serviceBinderProvider, scheduleProvider));
      y2.Provider otherFlagsProvider = y2.LazyProvider.b(g3.AppStateFlags.i);
      y2.Provider identityProvider = y2.LazyProvider.b(ea.IdentityFactory.d);
      y2.Provider managerBuilderProvider = y2.LazyProvider.b(new n1.ManagerBuilder(contextHolder, requestProvider, managerFactoryProvider, launcherDelegate, flagsProvider, otherFlagsProvider, dimensProvider, identityProvider, fromToPairProvider));
      // Each delegate accepts a target only once, and a second assignment throws
      // IllegalStateException. This keeps the graph from being rewired after factories already
      // hold the placeholder.
      if (managerDelegate.c == null) {
         managerDelegate.c = managerBuilderProvider;
      } else {
         throw new IllegalStateException();
      }

      // This factory is built after the manager delegate is filled, yet it still receives the
      // delegate rather than the builder provider.
      y2.Provider processorProvider = y2.LazyProvider.b(new ProcessorFactory(configProvider, managerDelegate, flagsProvider, contextHolder, storageProvider, dimensProvider, fromToPairProvider));
      y2.Provider launcherProvider = y2.LazyProvider.b(new PackLauncherFactory(contextHolder, extractProvider, processorProvider));
      // Filling the launcher delegate comes last because the launcher factory depends on the
      // processor, which depends on the manager delegate.
      if (launcherDelegate.c == null) {
         launcherDelegate.c = launcherProvider;
      } else {
         throw new IllegalStateException();
      }

      y2.Provider instanceProvider = y2.LazyProvider.b(new y2.InstanceFactory(contextHolder));
      y2.Provider coordinatorProvider = y2.LazyProvider.b(new CoordinatorFactory(delayedProvider, launcherDelegate, managerDelegate, instanceProvider, requestProvider, flagsProvider, otherFlagsProvider, dimensProvider, fromToPairProvider));
      // Hands out the coordinator only after enabling the extraction services.
      y2.Provider verifierProvider = y2.LazyProvider.b(new AssetPackTask(1, coordinatorProvider, contextHolder));
      y2.Provider contextListenerProvider = y2.LazyProvider.b(new ListenerFactory(contextHolder, 0));
      // The delayed, verifier and context listener providers fill the storage, verifier and
      // extractor slots of AssetPackManagerProvider.
      this.provider = y2.LazyProvider.b(new AssetPackManagerProvider(contextHolder, delayedProvider, verifierProvider, contextListenerProvider));
   }
}
