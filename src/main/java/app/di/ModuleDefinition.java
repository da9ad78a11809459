/*
 * Registers seven singleton definitions in a Koin module, each pairing a factory lambda from this
 * package with the class other code will request. Registration only stores the definitions; a
 * factory runs when its bound class is first requested, and its own scope.get calls then resolve
 * its dependencies, so the order of the blocks does not set creation order.
 * ServerAddressPushChannelSender is at the root of most chains: PushSenderRelay, PushChannelSender
 * and TransportCallback each wrap it, and both listener definitions build on PushSenderRelay.
 */
package app.di;

import app.crypto.WrappedKeyImportChecker;
import app.download.PushSenderRelay;
import app.download.ServerAddressPushChannelSender;
import blockchain.PushChannelListener;
import blockchain.PushChannelSender;
import consensus.Subscribable;
import consensus.TransportCallback;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;

public final class ModuleDefinition extends Lambda implements Function1 {
    public static final ModuleDefinition INSTANCE = new ModuleDefinition();

    public ModuleDefinition() {
        super(1);
    }

    /**
     * Each definition is registered under the class given to Reflection.getOrCreateKotlinClass, not under the factory's
     * name. For example, SessionStoreFactory is bound as WrappedKeyImportChecker and
     * SyncManagerFactory as PushChannelSender. Other factories request their dependencies by these
     * bound classes, so changing a bound class breaks them.
     */
    public final void defineServices(Module module) {
        // Koin calls this with the module being built as receiver; a null module is rejected
        // before anything is registered.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        SessionStoreFactory sessionStoreDefinition = SessionStoreFactory.INSTANCE;
        // Every definition gets options with both flags false, so none is created eagerly at start
        // and none may replace an existing definition of the same class.
        Options sessionStoreOptions = module.makeOptions(false, false);
        org.koin.core.definition.Definitions defaults = org.koin.core.definition.Definitions.INSTANCE;
        // Each bean lives in the module's root scope, and an empty secondaryTypes list means it
        // answers only to its one bound class.
        org.koin.core.qualifier.Qualifier qualifier = module.getRootScope();
        List secondaryTypes = CollectionsKt.emptyList();
        // Kind.Single, reused for all seven beans, makes Koin build each instance once and return
        // the same object on later gets, so every factory that asks for
        // ServerAddressPushChannelSender shares one instance.
        Kind kind = Kind.Single;
        BeanDefinition sessionStoreBean = new BeanDefinition<>(
                qualifier, Reflection.getOrCreateKotlinClass(WrappedKeyImportChecker.class),
                null, sessionStoreDefinition, kind, secondaryTypes, sessionStoreOptions, new Properties());
        // With override off, a second bean for the same class and qualifier in this set makes
        // addDefinition throw instead of replacing the first.
        ModuleKt.addDefinition(module.getDefinitions(), sessionStoreBean);
        PushServiceFactory pushServiceDefinition = PushServiceFactory.INSTANCE;
        Options pushServiceOptions = module.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier pushServiceQualifier = module.getRootScope();
        List pushServiceSecondaryTypes = CollectionsKt.emptyList();
        // Bound as ServerAddressPushChannelSender itself, the class that PushRepositoryFactory,
        // StorageFactory and SyncManagerFactory request.
        BeanDefinition pushServiceBean = new BeanDefinition<>(
                pushServiceQualifier,
                Reflection.getOrCreateKotlinClass(app.download.ServerAddressPushChannelSender.class),
                null, pushServiceDefinition, kind, pushServiceSecondaryTypes, pushServiceOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), pushServiceBean);
        SyncManagerFactory syncManagerDefinition = SyncManagerFactory.INSTANCE;
        Options syncManagerOptions = module.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier syncManagerQualifier = module.getRootScope();
        List syncManagerSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition syncManagerBean = new BeanDefinition<>(
                syncManagerQualifier, Reflection.getOrCreateKotlinClass(PushChannelSender.class),
                null, syncManagerDefinition, kind, syncManagerSecondaryTypes, syncManagerOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), syncManagerBean);
        StorageFactory storageDefinition = StorageFactory.INSTANCE;
        Options storageOptions = module.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier storageQualifier = module.getRootScope();
        List storageSecondaryTypes = CollectionsKt.emptyList();
        // StorageFactory builds a PushTransportSender, but callers can find it only under
        // TransportCallback.
        BeanDefinition storageBean = new BeanDefinition<>(
                storageQualifier,
                Reflection.getOrCreateKotlinClass(TransportCallback.class),
                null, storageDefinition, kind, storageSecondaryTypes, storageOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), storageBean);
        PushRepositoryFactory pushRepositoryDefinition = PushRepositoryFactory.INSTANCE;
        Options pushRepositoryOptions = module.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier pushRepositoryQualifier = module.getRootScope();
        List pushRepositorySecondaryTypes = CollectionsKt.emptyList();
        // Bound as PushSenderRelay, the type WorkerFactory and ContextBoundFactory look up;
        // changing it leaves both without a dependency.
        BeanDefinition pushRepositoryBean = new BeanDefinition<>(
                pushRepositoryQualifier,
                Reflection.getOrCreateKotlinClass(PushSenderRelay.class),
                null, pushRepositoryDefinition, kind, pushRepositorySecondaryTypes, pushRepositoryOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), pushRepositoryBean);
        WorkerFactory workerDefinition = WorkerFactory.INSTANCE;
        Options workerOptions = module.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier workerQualifier = module.getRootScope();
        List workerSecondaryTypes = CollectionsKt.emptyList();
        // This is blockchain.PushChannelListener from WorkerFactory, a different class from the
        // consensus.PushChannelListener that ContextBoundFactory builds.
        BeanDefinition workerBean = new BeanDefinition<>(
                workerQualifier, Reflection.getOrCreateKotlinClass(PushChannelListener.class),
                null, workerDefinition, kind, workerSecondaryTypes, workerOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), workerBean);
        ContextBoundFactory contextBoundDefinition = ContextBoundFactory.INSTANCE;
        Options contextBoundOptions = module.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier contextBoundQualifier = module.getRootScope();
        List contextBoundSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition contextBoundBean = new BeanDefinition<>(
                contextBoundQualifier, Reflection.getOrCreateKotlinClass(Subscribable.class),
                null, contextBoundDefinition, kind, contextBoundSecondaryTypes, contextBoundOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), contextBoundBean);
    }

    @Override
    public Object invoke(Object p1) {
        // Function1 entry point the module builder calls; the cast requires a Module argument, and
        // Unit is returned as a Kotlin lambda must.
        defineServices((Module) p1);
        return Unit.INSTANCE;
    }
}
