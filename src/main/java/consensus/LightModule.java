/*
 * Defines the light node's Koin module. When invoked on a Module, it appends one singleton bean
 * definition per component, pairing the class used as the lookup key with the factory object that
 * builds it. Nothing is constructed during registration; each factory runs when its class is first
 * requested and resolves its own dependencies by class at that moment. Every definition uses the
 * root scope, no name qualifier, no secondary types and empty properties, which is why the
 * factories' get calls with a null qualifier match them.
 */
package consensus;

import blockchain.BlockGenerator;
import blockchain.ConsensusAdapter;

import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LightDatabase;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.qualifier.Qualifier;

public final class LightModule extends Lambda implements Function1 {
    /**
     * LightModuleKt passes this instance to Koin's module builder, which calls invoke with the new
     * Module.
     */
    public static final LightModule INSTANCE = new LightModule();

    public LightModule() {
        super(1);
    }

    // Registers every light-node component as a singleton in the module.
    public final void defineComponents(Module module) {
        // The database is registered first, but the order of these blocks only sets the order
        // entries are added. Dependencies are looked up at resolution time, not here.
        LightDatabaseFactory lightDatabaseFactory = LightDatabaseFactory.INSTANCE;
        // The two false flags ask for no override and no creation at start, so the database is
        // built lazily on the first get.
        Options lightDatabaseOptions = module.makeOptions(false, false);
        Qualifier lightDatabaseScopeQualifier = module.getRootScope();
        // The arguments are the scope qualifier, the key class, a null name qualifier, the
        // factory, Kind.Single so the first result is cached, an empty list of secondary types,
        // the options and fresh properties.
        BeanDefinition lightDatabaseDefinition = new BeanDefinition(lightDatabaseScopeQualifier, Reflection.getOrCreateKotlinClass(LightDatabase.class), null, lightDatabaseFactory, Kind.Single, CollectionsKt.emptyList(), lightDatabaseOptions, new Properties());
        // Each block repeats this pattern with its own Options and Properties objects. A new
        // component needs a copy of the whole block with its key class and factory changed.
        ModuleKt.addDefinition(module.getDefinitions(), lightDatabaseDefinition);

        // ChannelMetadataDao is keyed by its own class; its factory reads the DAO from the
        // LightDatabase registered above.
        ChannelMetadataDaoFactory channelMetadataDaoFactory = ChannelMetadataDaoFactory.INSTANCE;
        Options channelMetadataDaoOptions = module.makeOptions(false, false);
        Qualifier channelMetadataDaoScopeQualifier = module.getRootScope();
        BeanDefinition channelMetadataDaoDefinition = new BeanDefinition(channelMetadataDaoScopeQualifier, Reflection.getOrCreateKotlinClass(ChannelMetadataDao.class), null, channelMetadataDaoFactory, Kind.Single, CollectionsKt.emptyList(), channelMetadataDaoOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), channelMetadataDaoDefinition);

        // LeaderControlledDataDao is also read from the LightDatabase, which makes it share that
        // database instance.
        LeaderControlledDataDaoFactory leaderControlledDataDaoFactory = LeaderControlledDataDaoFactory.INSTANCE;
        Options leaderControlledDataDaoOptions = module.makeOptions(false, false);
        Qualifier leaderControlledDataDaoScopeQualifier = module.getRootScope();
        BeanDefinition leaderControlledDataDaoDefinition = new BeanDefinition(leaderControlledDataDaoScopeQualifier, Reflection.getOrCreateKotlinClass(LeaderControlledDataDao.class), null, leaderControlledDataDaoFactory, Kind.Single, CollectionsKt.emptyList(), leaderControlledDataDaoOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), leaderControlledDataDaoDefinition);

        // NodeState has no dependencies; StateControllerFactory receives this single shared
        // instance.
        NodeStateFactory nodeStateFactory = NodeStateFactory.INSTANCE;
        Options nodeStateOptions = module.makeOptions(false, false);
        Qualifier nodeStateScopeQualifier = module.getRootScope();
        BeanDefinition nodeStateDefinition = new BeanDefinition(nodeStateScopeQualifier, Reflection.getOrCreateKotlinClass(NodeState.class), null, nodeStateFactory, Kind.Single, CollectionsKt.emptyList(), nodeStateOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), nodeStateDefinition);

        // The key is the BlockGenerator interface and ValidatorFactory returns
        // LightBlockGenerator, so every request for BlockGenerator yields the light
        // implementation. The key class, not the local names, decides what is registered.
        ValidatorFactory validatorFactory = ValidatorFactory.INSTANCE;
        Options blockGeneratorOptions = module.makeOptions(false, false);
        Qualifier blockGeneratorScopeQualifier = module.getRootScope();
        BeanDefinition blockGeneratorDefinition = new BeanDefinition(blockGeneratorScopeQualifier, Reflection.getOrCreateKotlinClass(BlockGenerator.class), null, validatorFactory, Kind.Single, CollectionsKt.emptyList(), blockGeneratorOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), blockGeneratorDefinition);

        // BlockCommitter here is consensus.BlockCommitter. VoteFactory, ChannelFactory and
        // BlockchainFactory request this class.
        BlockStoreFactory blockStoreFactory = BlockStoreFactory.INSTANCE;
        Options blockStoreOptions = module.makeOptions(false, false);
        Qualifier blockStoreScopeQualifier = module.getRootScope();
        BeanDefinition blockStoreDefinition = new BeanDefinition(blockStoreScopeQualifier, Reflection.getOrCreateKotlinClass(BlockCommitter.class), null, blockStoreFactory, Kind.Single, CollectionsKt.emptyList(), blockStoreOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), blockStoreDefinition);

        // VoteHandler is keyed by its class and consumed by ChainSyncFactory.
        VoteFactory voteFactory = VoteFactory.INSTANCE;
        Options voteHandlerOptions = module.makeOptions(false, false);
        Qualifier voteHandlerScopeQualifier = module.getRootScope();
        BeanDefinition voteHandlerDefinition = new BeanDefinition(voteHandlerScopeQualifier, Reflection.getOrCreateKotlinClass(VoteHandler.class), null, voteFactory, Kind.Single, CollectionsKt.emptyList(), voteHandlerOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), voteHandlerDefinition);

        // Whatever the local names say, the key is AppendBlockResponseRequester, built by
        // ConsensusFactory from the TransportCallback.
        ConsensusFactory consensusFactory = ConsensusFactory.INSTANCE;
        Options channelSourceOptions = module.makeOptions(false, false);
        Qualifier channelSourceScopeQualifier = module.getRootScope();
        BeanDefinition channelSourceDefinition = new BeanDefinition(channelSourceScopeQualifier, Reflection.getOrCreateKotlinClass(AppendBlockResponseRequester.class), null, consensusFactory, Kind.Single, CollectionsKt.emptyList(), channelSourceOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), channelSourceDefinition);

        // ChannelMatcher is keyed here; BlockHeaderFactory builds it and BlockProcessorFactory
        // consumes it.
        BlockHeaderFactory blockHeaderFactory = BlockHeaderFactory.INSTANCE;
        Options blockHeaderSourceOptions = module.makeOptions(false, false);
        Qualifier blockHeaderSourceScopeQualifier = module.getRootScope();
        BeanDefinition blockHeaderSourceDefinition = new BeanDefinition(blockHeaderSourceScopeQualifier, Reflection.getOrCreateKotlinClass(ChannelMatcher.class), null, blockHeaderFactory, Kind.Single, CollectionsKt.emptyList(), blockHeaderSourceOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), blockHeaderSourceDefinition);

        // AppendBlockHandlerFactory is keyed here and built by ChannelFactory.
        ChannelFactory channelFactory = ChannelFactory.INSTANCE;
        Options channelRepositoryOptions = module.makeOptions(false, false);
        Qualifier channelRepositoryScopeQualifier = module.getRootScope();
        BeanDefinition channelRepositoryDefinition = new BeanDefinition(channelRepositoryScopeQualifier, Reflection.getOrCreateKotlinClass(AppendBlockHandlerFactory.class), null, channelFactory, Kind.Single, CollectionsKt.emptyList(), channelRepositoryOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), channelRepositoryDefinition);

        // LeaderControlledDataValidator is keyed here and built by LeaderControlledFactory.
        LeaderControlledFactory leaderControlledFactory = LeaderControlledFactory.INSTANCE;
        Options leaderControlledRepositoryOptions = module.makeOptions(false, false);
        Qualifier leaderControlledRepositoryScopeQualifier = module.getRootScope();
        BeanDefinition leaderControlledRepositoryDefinition = new BeanDefinition(leaderControlledRepositoryScopeQualifier, Reflection.getOrCreateKotlinClass(LeaderControlledDataValidator.class), null, leaderControlledFactory, Kind.Single, CollectionsKt.emptyList(), leaderControlledRepositoryOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), leaderControlledRepositoryDefinition);

        // AppendBlockRequester is keyed here and built by ChannelSyncFactory.
        ChannelSyncFactory channelSyncFactory = ChannelSyncFactory.INSTANCE;
        Options channelSyncOptions = module.makeOptions(false, false);
        Qualifier channelSyncScopeQualifier = module.getRootScope();
        BeanDefinition channelSyncDefinition = new BeanDefinition(channelSyncScopeQualifier, Reflection.getOrCreateKotlinClass(AppendBlockRequester.class), null, channelSyncFactory, Kind.Single, CollectionsKt.emptyList(), channelSyncOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), channelSyncDefinition);

        // The key is AppendBlockControllerFactory, built by BlockchainFactory, regardless of the
        // local names.
        BlockchainFactory blockchainFactory = BlockchainFactory.INSTANCE;
        Options addressTransformerOptions = module.makeOptions(false, false);
        Qualifier addressTransformerScopeQualifier = module.getRootScope();
        BeanDefinition addressTransformerDefinition = new BeanDefinition(addressTransformerScopeQualifier, Reflection.getOrCreateKotlinClass(AppendBlockControllerFactory.class), null, blockchainFactory, Kind.Single, CollectionsKt.emptyList(), addressTransformerOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), addressTransformerDefinition);

        // ChainSync is keyed here and built by ChainSyncFactory; StateControllerFactory depends on
        // it.
        ChainSyncFactory chainSyncFactory = ChainSyncFactory.INSTANCE;
        Options chainSyncOptions = module.makeOptions(false, false);
        Qualifier chainSyncScopeQualifier = module.getRootScope();
        BeanDefinition chainSyncDefinition = new BeanDefinition(chainSyncScopeQualifier, Reflection.getOrCreateKotlinClass(ChainSync.class), null, chainSyncFactory, Kind.Single, CollectionsKt.emptyList(), chainSyncOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), chainSyncDefinition);

        // StateControllerFactory is keyed here and built by ChannelSinkFactory. Both
        // BlockProcessorImpl and LightMessageDispatcher request it.
        ChannelSinkFactory channelSinkFactory = ChannelSinkFactory.INSTANCE;
        Options channelSinkOptions = module.makeOptions(false, false);
        Qualifier channelSinkScopeQualifier = module.getRootScope();
        BeanDefinition channelSinkDefinition = new BeanDefinition(channelSinkScopeQualifier, Reflection.getOrCreateKotlinClass(StateControllerFactory.class), null, channelSinkFactory, Kind.Single, CollectionsKt.emptyList(), channelSinkOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), channelSinkDefinition);

        // LightDatabaseDumper is keyed here and built by LightStorageFactory.
        LightStorageFactory lightStorageFactory = LightStorageFactory.INSTANCE;
        Options channelStatusUpdaterOptions = module.makeOptions(false, false);
        Qualifier channelStatusUpdaterScopeQualifier = module.getRootScope();
        BeanDefinition channelStatusUpdaterDefinition = new BeanDefinition(channelStatusUpdaterScopeQualifier, Reflection.getOrCreateKotlinClass(LightDatabaseDumper.class), null, lightStorageFactory, Kind.Single, CollectionsKt.emptyList(), channelStatusUpdaterOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), channelStatusUpdaterDefinition);

        // The key is the ConsensusAdapter interface while BlockProcessorFactory creates
        // BlockProcessorImpl. BlockSchedulerFactory depends on this pairing when it casts the
        // lookup result.
        BlockProcessorFactory blockProcessorFactory = BlockProcessorFactory.INSTANCE;
        Options consensusAdapterOptions = module.makeOptions(false, false);
        Qualifier consensusAdapterScopeQualifier = module.getRootScope();
        BeanDefinition consensusAdapterDefinition = new BeanDefinition(consensusAdapterScopeQualifier, Reflection.getOrCreateKotlinClass(ConsensusAdapter.class), null, blockProcessorFactory, Kind.Single, CollectionsKt.emptyList(), consensusAdapterOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), consensusAdapterDefinition);

        // LightMessageDispatcher is keyed here and built by BlockSchedulerFactory.
        BlockSchedulerFactory blockSchedulerFactory = BlockSchedulerFactory.INSTANCE;
        Options blockSchedulerOptions = module.makeOptions(false, false);
        Qualifier blockSchedulerScopeQualifier = module.getRootScope();
        BeanDefinition blockSchedulerDefinition = new BeanDefinition(blockSchedulerScopeQualifier, Reflection.getOrCreateKotlinClass(LightMessageDispatcher.class), null, blockSchedulerFactory, Kind.Single, CollectionsKt.emptyList(), blockSchedulerOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), blockSchedulerDefinition);

        // ProposalTimeoutProvider is keyed here and built by TransactionPoolFactory.
        TransactionPoolFactory transactionPoolFactory = TransactionPoolFactory.INSTANCE;
        Options transactionPool2Options = module.makeOptions(false, false);
        Qualifier transactionPool2ScopeQualifier = module.getRootScope();
        BeanDefinition transactionPool2Definition = new BeanDefinition(transactionPool2ScopeQualifier, Reflection.getOrCreateKotlinClass(ProposalTimeoutProvider.class), null, transactionPoolFactory, Kind.Single, CollectionsKt.emptyList(), transactionPool2Options, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), transactionPool2Definition);

        // ProposeBlockHandlerFactory is keyed here and built by CommitStoreFactory.
        CommitStoreFactory commitStoreFactory = CommitStoreFactory.INSTANCE;
        Options commitStoreOptions = module.makeOptions(false, false);
        Qualifier commitStoreScopeQualifier = module.getRootScope();
        BeanDefinition commitStoreDefinition = new BeanDefinition(commitStoreScopeQualifier, Reflection.getOrCreateKotlinClass(ProposeBlockHandlerFactory.class), null, commitStoreFactory, Kind.Single, CollectionsKt.emptyList(), commitStoreOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), commitStoreDefinition);

        // ProposeBlockControllerFactory is keyed here and built by ChannelStateFactory.
        ChannelStateFactory channelStateFactory = ChannelStateFactory.INSTANCE;
        Options channelStateOptions = module.makeOptions(false, false);
        Qualifier channelStateScopeQualifier = module.getRootScope();
        BeanDefinition channelStateDefinition = new BeanDefinition(channelStateScopeQualifier, Reflection.getOrCreateKotlinClass(ProposeBlockControllerFactory.class), null, channelStateFactory, Kind.Single, CollectionsKt.emptyList(), channelStateOptions, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), channelStateDefinition);
    }

    /**
     * This is the raw Function1 entry point Koin calls with the Module being declared. It returns
     * Unit because the declaration lambda's result is not used.
     */
    @Override
    public Object invoke(Object obj) {
        defineComponents((Module) obj);
        return Unit.INSTANCE;
    }
}
