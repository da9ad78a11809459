/*
 * Registers the blockchain component graph in a Koin module: each block pairs a provider object
 * with the type it produces, wraps them in a root-scope BeanDefinition of Kind.Single with both
 * option flags off, and adds it to the module's definition set. Koin calls a provider the first
 * time its type is requested and caches the result, so the order of the forty registrations does
 * not decide creation order; the chain of scope.get calls inside the providers does. Only the
 * ConfigurationStorage definition carries a qualifier. invoke is the Function1 entry point the
 * module builder calls with the new Module.
 */
package blockchain;

import android.os.HandlerThread;

import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.BlockHeaderDao;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.data.PooledTransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionCountDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.List;

import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;

import chain.crypto.KeyPairGenerator2;
import chain.crypto.Signer;
import chain.crypto.Verifier;

import chain.storage.ConfigurationStorage;
import chain.storage.ContextStorage;
import chain.storage.MemberGetter;
import chain.storage.SmartContractKeyMaker;
import chain.storage.StorageScopeFactory;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

/**
 * Extends Lambda with arity 1 and the raw Function1 interface, so Koin's module builder can call
 * it as the declaration block.
 */
public final class BlockchainDefinitions extends Lambda implements Function1 {
    /**
     * The one instance passed to the module builder in BlockchainModules; it holds no fields, so
     * every module built from it gets the same definitions.
     */
    public static final BlockchainDefinitions INSTANCE = new BlockchainDefinitions();

    public BlockchainDefinitions() {
        // Arity 1 matches the single argument of invoke(Object).
        super(1);
    }

    /**
     * Every block below follows the same steps; when copying one to add a type, change both the
     * provider and the KClass, because the KClass alone decides which requests the definition
     * answers and a mismatch with the provider's return type surfaces only as a ClassCastException
     * at the caller's cast.
     */
    public final void define(Module module) {
        // Fails fast on a null module; the label names the receiver of the module block in the
        // exception message.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        TransactionDatabaseProvider transactionDatabaseProvider = TransactionDatabaseProvider.INSTANCE;
        // Both flags are false, as in every block: the instance is not created eagerly when the
        // module loads, and the definition may not replace an existing one for the same type and
        // qualifier, so registering any of these types a second time throws when it is added.
        Options options = module.makeOptions(false, false);
        // Single makes Koin build the instance once per Koin application and hand the same object
        // to every later request, which is what lets all DAOs share one database and all Handlers
        // share one thread.
        Kind kind = Kind.Single;
        // No secondary types are bound, so each definition answers only requests for its exact
        // KClass; a request for DefaultSigner, for example, finds nothing even though the Signer
        // definition creates one.
        List emptyList = CollectionsKt.emptyList();
        // The root scope qualifier places each definition in the root scope, so it is not tied to
        // the lifetime of a child scope.
        Qualifier rootScopeQualifier = module.getRootScope();
        org.koin.core.definition.Definitions definitions = org.koin.core.definition.Definitions.INSTANCE;
        // The qualifier is null, so the database is found by type alone;
        // TransactionDatabaseProvider builds it with Room on the first request.
        BeanDefinition beanDefinition = new BeanDefinition(rootScopeQualifier, Reflection.getOrCreateKotlinClass(TransactionDatabase.class), (StringQualifier) null, transactionDatabaseProvider, kind, emptyList, options, new Properties());
        // addDefinition only stores the bean in the module's set; no instance exists yet at this
        // point.
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition);
        // This and the next five DAO definitions each come from a getter on the cached
        // TransactionDatabase, so resolving any one of them first builds the database.
        BlockHeaderDaoProvider blockHeaderDaoProvider = BlockHeaderDaoProvider.INSTANCE;
        Options options2 = module.makeOptions(false, false);
        Kind kind2 = Kind.Single;
        List emptyList2 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier2 = module.getRootScope();
        BeanDefinition beanDefinition2 = new BeanDefinition(rootScopeQualifier2, Reflection.getOrCreateKotlinClass(BlockHeaderDao.class), (StringQualifier) null, blockHeaderDaoProvider, kind2, emptyList2, options2, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition2);
        // TransactionDao is shared by TransactionCommitter, BlockInserter, TransactionPool and
        // BlockchainApis.
        TransactionDaoProvider transactionDaoProvider = TransactionDaoProvider.INSTANCE;
        Options options3 = module.makeOptions(false, false);
        Kind kind3 = Kind.Single;
        List emptyList3 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier3 = module.getRootScope();
        BeanDefinition beanDefinition3 = new BeanDefinition(rootScopeQualifier3, Reflection.getOrCreateKotlinClass(TransactionDao.class), (StringQualifier) null, transactionDaoProvider, kind3, emptyList3, options3, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition3);
        // BlockDao goes to SmartContractFactory and DeleteChannelHandler.
        BlockDaoProvider blockDaoProvider = BlockDaoProvider.INSTANCE;
        Options options4 = module.makeOptions(false, false);
        Kind kind4 = Kind.Single;
        List emptyList4 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier4 = module.getRootScope();
        BeanDefinition beanDefinition4 = new BeanDefinition(rootScopeQualifier4, Reflection.getOrCreateKotlinClass(BlockDao.class), (StringQualifier) null, blockDaoProvider, kind4, emptyList4, options4, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition4);
        // CommittedBlockDao is read by BlockValidator, NonceMatcher and BlockchainApis.
        CommittedBlockDaoProvider committedBlockDaoProvider = CommittedBlockDaoProvider.INSTANCE;
        Options options5 = module.makeOptions(false, false);
        Kind kind5 = Kind.Single;
        List emptyList5 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier5 = module.getRootScope();
        BeanDefinition beanDefinition5 = new BeanDefinition(rootScopeQualifier5, Reflection.getOrCreateKotlinClass(CommittedBlockDao.class), (StringQualifier) null, committedBlockDaoProvider, kind5, emptyList5, options5, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition5);
        // PooledTransactionDao goes to TransactionPool and BlockchainApis.
        PooledTransactionDaoProvider pooledTransactionDaoProvider = PooledTransactionDaoProvider.INSTANCE;
        Options options6 = module.makeOptions(false, false);
        Kind kind6 = Kind.Single;
        List emptyList6 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier6 = module.getRootScope();
        BeanDefinition beanDefinition6 = new BeanDefinition(rootScopeQualifier6, Reflection.getOrCreateKotlinClass(PooledTransactionDao.class), (StringQualifier) null, pooledTransactionDaoProvider, kind6, emptyList6, options6, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition6);
        // TransactionCountDao is requested only by TransactionCounter.
        TransactionCountDaoProvider transactionCountDaoProvider = TransactionCountDaoProvider.INSTANCE;
        Options options7 = module.makeOptions(false, false);
        Kind kind7 = Kind.Single;
        List emptyList7 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier7 = module.getRootScope();
        BeanDefinition beanDefinition7 = new BeanDefinition(rootScopeQualifier7, Reflection.getOrCreateKotlinClass(TransactionCountDao.class), (StringQualifier) null, transactionCountDaoProvider, kind7, emptyList7, options7, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition7);
        // DelegateTransactionResponseHandler is built with no dependencies, and no provider in
        // this module requests it, so it is created only when something asks the scope for it
        // directly.
        DelegateTransactionResponseHandlerProvider delegateTransactionResponseHandlerProvider = DelegateTransactionResponseHandlerProvider.INSTANCE;
        Options options8 = module.makeOptions(false, false);
        Kind kind8 = Kind.Single;
        List emptyList8 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier8 = module.getRootScope();
        BeanDefinition beanDefinition8 = new BeanDefinition(rootScopeQualifier8, Reflection.getOrCreateKotlinClass(DelegateTransactionResponseHandler.class), (StringQualifier) null, delegateTransactionResponseHandlerProvider, kind8, emptyList8, options8, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition8);
        // BlockBuilder is assembled from the Signer and HdPathMapper, both registered further
        // down; that later position works because lookups happen only when the provider runs.
        BlockProducer blockProducer = BlockProducer.INSTANCE;
        Options options9 = module.makeOptions(false, false);
        Kind kind9 = Kind.Single;
        List emptyList9 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier9 = module.getRootScope();
        BeanDefinition beanDefinition9 = new BeanDefinition(rootScopeQualifier9, Reflection.getOrCreateKotlinClass(BlockBuilder.class), (StringQualifier) null, blockProducer, kind9, emptyList9, options9, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition9);
        // SmartContractFactory needs BlockDao and TransactionBuilder, the latter being the last
        // definition in this method.
        BlockSource blockSource = BlockSource.INSTANCE;
        Options options10 = module.makeOptions(false, false);
        Kind kind10 = Kind.Single;
        List emptyList10 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier10 = module.getRootScope();
        BeanDefinition beanDefinition10 = new BeanDefinition(rootScopeQualifier10, Reflection.getOrCreateKotlinClass(SmartContractFactory.class), (StringQualifier) null, blockSource, kind10, emptyList10, options10, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition10);
        // NonceMatcher needs the named ConfigurationStorage registered right after it, together
        // with ConsensusAdapter, which this module does not register and so must come from another
        // module loaded into the same Koin application.
        CommittedBlockStore committedBlockStore = CommittedBlockStore.INSTANCE;
        Options options11 = module.makeOptions(false, false);
        Kind kind11 = Kind.Single;
        List emptyList11 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier11 = module.getRootScope();
        BeanDefinition beanDefinition11 = new BeanDefinition(rootScopeQualifier11, Reflection.getOrCreateKotlinClass(NonceMatcher.class), (StringQualifier) null, committedBlockStore, kind11, emptyList11, options11, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition11);
        // CommittedBlockStore, BlockHeaderStore, TransactionSender and BlockchainNetwork build
        // this same named qualifier when they request ConfigurationStorage, and ConfigPreferences
        // uses the same text as its preferences file name.
        StringQualifier named = QualifierKt.named("blockchain_configuration_preference");
        ConfigPreferences configPreferences = ConfigPreferences.INSTANCE;
        Options options12 = module.makeOptions(false, false);
        Kind kind12 = Kind.Single;
        List emptyList12 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier12 = module.getRootScope();
        // Registered under the named qualifier only, so a ConfigurationStorage lookup without that
        // qualifier does not match this definition.
        BeanDefinition beanDefinition12 = new BeanDefinition(rootScopeQualifier12, Reflection.getOrCreateKotlinClass(ConfigurationStorage.class), named, configPreferences, kind12, emptyList12, options12, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition12);
        // SmartContractExecutor is produced by BlockImporter. WorldStateHashCalculator,
        // TransactionCommitter and BlockchainApis request it.
        BlockImporter blockImporter = BlockImporter.INSTANCE;
        Options options13 = module.makeOptions(false, false);
        Kind kind13 = Kind.Single;
        List emptyList13 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier13 = module.getRootScope();
        BeanDefinition beanDefinition13 = new BeanDefinition(rootScopeQualifier13, Reflection.getOrCreateKotlinClass(SmartContractExecutor.class), (StringQualifier) null, blockImporter, kind13, emptyList13, options13, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition13);
        // MemberGetter wraps ContextStorage and is consumed widely, from the transaction validator
        // and counter to the pool handler and the nonce matcher.
        BlockchainDataSource blockchainDataSource = BlockchainDataSource.INSTANCE;
        Options options14 = module.makeOptions(false, false);
        Kind kind14 = Kind.Single;
        List emptyList14 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier14 = module.getRootScope();
        BeanDefinition beanDefinition14 = new BeanDefinition(rootScopeQualifier14, Reflection.getOrCreateKotlinClass(MemberGetter.class), (StringQualifier) null, blockchainDataSource, kind14, emptyList14, options14, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition14);
        // SmartContractKeyMaker takes no dependencies; SmartContractExecutor is its only consumer
        // in this module.
        SignatureCache signatureCache = SignatureCache.INSTANCE;
        Options options15 = module.makeOptions(false, false);
        Kind kind15 = Kind.Single;
        List emptyList15 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier15 = module.getRootScope();
        BeanDefinition beanDefinition15 = new BeanDefinition(rootScopeQualifier15, Reflection.getOrCreateKotlinClass(SmartContractKeyMaker.class), (StringQualifier) null, signatureCache, kind15, emptyList15, options15, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition15);
        // ContextStorage is produced by LocalStorage from the Context. MemberGetter,
        // WorldStateHashCalculator and StorageScopeFactory are built over it.
        LocalStorage localStorage = LocalStorage.INSTANCE;
        Options options16 = module.makeOptions(false, false);
        Kind kind16 = Kind.Single;
        List emptyList16 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier16 = module.getRootScope();
        BeanDefinition beanDefinition16 = new BeanDefinition(rootScopeQualifier16, Reflection.getOrCreateKotlinClass(ContextStorage.class), (StringQualifier) null, localStorage, kind16, emptyList16, options16, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition16);
        // WorldStateHashCalculator is produced by BlockSyncCoordinator, and BlockValidator depends
        // on it.
        BlockSyncCoordinator blockSyncCoordinator = BlockSyncCoordinator.INSTANCE;
        Options options17 = module.makeOptions(false, false);
        Kind kind17 = Kind.Single;
        List emptyList17 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier17 = module.getRootScope();
        BeanDefinition beanDefinition17 = new BeanDefinition(rootScopeQualifier17, Reflection.getOrCreateKotlinClass(WorldStateHashCalculator.class), (StringQualifier) null, blockSyncCoordinator, kind17, emptyList17, options17, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition17);
        // The HandlerThread is started inside its provider, so creating it starts a thread;
        // TransactionPoolHandler, TransactionPool, AddressMapper, HdPathMapper and BlockchainApis
        // each wrap its Looper in their own Handler, so their queued messages all run one at a
        // time on that thread.
        BlockchainThread blockchainThread = BlockchainThread.INSTANCE;
        Options options18 = module.makeOptions(false, false);
        Kind kind18 = Kind.Single;
        List emptyList18 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier18 = module.getRootScope();
        BeanDefinition beanDefinition18 = new BeanDefinition(rootScopeQualifier18, Reflection.getOrCreateKotlinClass(HandlerThread.class), (StringQualifier) null, blockchainThread, kind18, emptyList18, options18, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition18);
        // BlockInserter gets the database plus its block header and transaction DAOs, the same
        // three objects that open TransactionCommitter's argument list; no provider here requests
        // it.
        DatabaseAccess databaseAccess = DatabaseAccess.INSTANCE;
        Options options19 = module.makeOptions(false, false);
        Kind kind19 = Kind.Single;
        List emptyList19 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier19 = module.getRootScope();
        BeanDefinition beanDefinition19 = new BeanDefinition(rootScopeQualifier19, Reflection.getOrCreateKotlinClass(BlockInserter.class), (StringQualifier) null, databaseAccess, kind19, emptyList19, options19, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition19);
        // TransactionCounter combines the transaction count DAO with MemberGetter and is requested
        // by BlockchainApis.
        TransactionCounterProvider transactionCounterProvider = TransactionCounterProvider.INSTANCE;
        Options options20 = module.makeOptions(false, false);
        Kind kind20 = Kind.Single;
        List emptyList20 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier20 = module.getRootScope();
        BeanDefinition beanDefinition20 = new BeanDefinition(rootScopeQualifier20, Reflection.getOrCreateKotlinClass(TransactionCounter.class), (StringQualifier) null, transactionCounterProvider, kind20, emptyList20, options20, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition20);
        // WorldStateDeleter comes from TransactionSender and is requested by DeleteChannelHandler,
        // so resolving the handler first also creates the deleter.
        TransactionSender transactionSender = TransactionSender.INSTANCE;
        Options options21 = module.makeOptions(false, false);
        Kind kind21 = Kind.Single;
        List emptyList21 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier21 = module.getRootScope();
        BeanDefinition beanDefinition21 = new BeanDefinition(rootScopeQualifier21, Reflection.getOrCreateKotlinClass(WorldStateDeleter.class), (StringQualifier) null, transactionSender, kind21, emptyList21, options21, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition21);
        // StateDumper needs ConsensusAdapter, so it too resolves only where another module
        // supplies that type.
        TransactionProcessor transactionProcessor = TransactionProcessor.INSTANCE;
        Options options22 = module.makeOptions(false, false);
        Kind kind22 = Kind.Single;
        List emptyList22 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier22 = module.getRootScope();
        BeanDefinition beanDefinition22 = new BeanDefinition(rootScopeQualifier22, Reflection.getOrCreateKotlinClass(StateDumper.class), (StringQualifier) null, transactionProcessor, kind22, emptyList22, options22, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition22);
        BlockchainService blockchainService = BlockchainService.INSTANCE;
        Options options23 = module.makeOptions(false, false);
        Kind kind23 = Kind.Single;
        List emptyList23 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier23 = module.getRootScope();
        BeanDefinition beanDefinition23 = new BeanDefinition(rootScopeQualifier23, Reflection.getOrCreateKotlinClass(DeleteChannelHandler.class), (StringQualifier) null, blockchainService, kind23, emptyList23, options23, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition23);
        // BlockchainApis has the widest dependency list in the module; resolving it creates every
        // Single it reaches that does not exist yet, across most of this graph.
        TransactionManager transactionManager = TransactionManager.INSTANCE;
        Options options24 = module.makeOptions(false, false);
        Kind kind24 = Kind.Single;
        List emptyList24 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier24 = module.getRootScope();
        BeanDefinition beanDefinition24 = new BeanDefinition(rootScopeQualifier24, Reflection.getOrCreateKotlinClass(BlockchainApis.class), (StringQualifier) null, transactionManager, kind24, emptyList24, options24, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition24);
        // TransactionPool is requested by TransactionPoolHandler, DeleteChannelHandler,
        // DelegateTransactionHandler and BlockchainApis, and all four get the same pool.
        PooledTransactionProcessor pooledTransactionProcessor = PooledTransactionProcessor.INSTANCE;
        Options options25 = module.makeOptions(false, false);
        Kind kind25 = Kind.Single;
        List emptyList25 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier25 = module.getRootScope();
        BeanDefinition beanDefinition25 = new BeanDefinition(rootScopeQualifier25, Reflection.getOrCreateKotlinClass(TransactionPool.class), (StringQualifier) null, pooledTransactionProcessor, kind25, emptyList25, options25, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition25);
        // TransactionCommitter is consumed within this module only by BlockCommitter, built by
        // BlockStore.
        BlockHeaderStore blockHeaderStore = BlockHeaderStore.INSTANCE;
        Options options26 = module.makeOptions(false, false);
        Kind kind26 = Kind.Single;
        List emptyList26 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier26 = module.getRootScope();
        BeanDefinition beanDefinition26 = new BeanDefinition(rootScopeQualifier26, Reflection.getOrCreateKotlinClass(TransactionCommitter.class), (StringQualifier) null, blockHeaderStore, kind26, emptyList26, options26, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition26);
        BlockStore blockStore = BlockStore.INSTANCE;
        Options options27 = module.makeOptions(false, false);
        Kind kind27 = Kind.Single;
        List emptyList27 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier27 = module.getRootScope();
        BeanDefinition beanDefinition27 = new BeanDefinition(rootScopeQualifier27, Reflection.getOrCreateKotlinClass(BlockCommitter.class), (StringQualifier) null, blockStore, kind27, emptyList27, options27, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition27);
        // StorageScopeFactory, built by ValidatorSet over ContextStorage, is shared by
        // TransactionCommitter, WorldStateHashCalculator, WorldStateDeleter, StateDumper and
        // BlockchainApis.
        ValidatorSet validatorSet = ValidatorSet.INSTANCE;
        Options options28 = module.makeOptions(false, false);
        Kind kind28 = Kind.Single;
        List emptyList28 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier28 = module.getRootScope();
        BeanDefinition beanDefinition28 = new BeanDefinition(rootScopeQualifier28, Reflection.getOrCreateKotlinClass(StorageScopeFactory.class), (StringQualifier) null, validatorSet, kind28, emptyList28, options28, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition28);
        // DelegateTransactionHandler depends on TransactionPoolHandler and PushChannelSender;
        // nothing in this module registers PushChannelSender, which DelegateTransactionRequester
        // also needs.
        BlockchainSyncer blockchainSyncer = BlockchainSyncer.INSTANCE;
        Options options29 = module.makeOptions(false, false);
        Kind kind29 = Kind.Single;
        List emptyList29 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier29 = module.getRootScope();
        BeanDefinition beanDefinition29 = new BeanDefinition(rootScopeQualifier29, Reflection.getOrCreateKotlinClass(DelegateTransactionHandler.class), (StringQualifier) null, blockchainSyncer, kind29, emptyList29, options29, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition29);
        DelegateTransactionRequesterProvider delegateTransactionRequesterProvider = DelegateTransactionRequesterProvider.INSTANCE;
        Options options30 = module.makeOptions(false, false);
        Kind kind30 = Kind.Single;
        List emptyList30 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier30 = module.getRootScope();
        BeanDefinition beanDefinition30 = new BeanDefinition(rootScopeQualifier30, Reflection.getOrCreateKotlinClass(DelegateTransactionRequester.class), (StringQualifier) null, delegateTransactionRequesterProvider, kind30, emptyList30, options30, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition30);
        // The pool handler requests DelegateTransactionRequester, which requests AddressMapper,
        // which the handler also requests directly; Single makes both paths yield one
        // AddressMapper.
        BlockchainNetwork blockchainNetwork = BlockchainNetwork.INSTANCE;
        Options options31 = module.makeOptions(false, false);
        Kind kind31 = Kind.Single;
        List emptyList31 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier31 = module.getRootScope();
        BeanDefinition beanDefinition31 = new BeanDefinition(rootScopeQualifier31, Reflection.getOrCreateKotlinClass(TransactionPoolHandler.class), (StringQualifier) null, blockchainNetwork, kind31, emptyList31, options31, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition31);
        // BlockValidator reads through CommittedBlockDao and also receives the Verifier registered
        // further down.
        BlockchainController blockchainController = BlockchainController.INSTANCE;
        Options options32 = module.makeOptions(false, false);
        Kind kind32 = Kind.Single;
        List emptyList32 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier32 = module.getRootScope();
        BeanDefinition beanDefinition32 = new BeanDefinition(rootScopeQualifier32, Reflection.getOrCreateKotlinClass(BlockValidator.class), (StringQualifier) null, blockchainController, kind32, emptyList32, options32, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition32);
        // TransactionValidator is produced by ChainState. WorldStateHashCalculator,
        // TransactionCommitter and BlockchainApis request it.
        ChainState chainState = ChainState.INSTANCE;
        Options options33 = module.makeOptions(false, false);
        Kind kind33 = Kind.Single;
        List emptyList33 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier33 = module.getRootScope();
        BeanDefinition beanDefinition33 = new BeanDefinition(rootScopeQualifier33, Reflection.getOrCreateKotlinClass(TransactionValidator.class), (StringQualifier) null, chainState, kind33, emptyList33, options33, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition33);
        // KeyPairGenerator2 is built by TransactionStore as a KeyStoreKeyPairProvider over
        // WrappedKeyImportChecker, a type this module does not register; Signer and AddressMapper
        // both receive this same instance.
        TransactionStore transactionStore = TransactionStore.INSTANCE;
        Options options34 = module.makeOptions(false, false);
        Kind kind34 = Kind.Single;
        List emptyList34 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier34 = module.getRootScope();
        BeanDefinition beanDefinition34 = new BeanDefinition(rootScopeQualifier34, Reflection.getOrCreateKotlinClass(KeyPairGenerator2.class), (StringQualifier) null, transactionStore, kind34, emptyList34, options34, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition34);
        // Signer comes from TransactionCache as a DefaultSigner and is used by BlockBuilder.
        TransactionCache transactionCache = TransactionCache.INSTANCE;
        Options options35 = module.makeOptions(false, false);
        Kind kind35 = Kind.Single;
        List emptyList35 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier35 = module.getRootScope();
        BeanDefinition beanDefinition35 = new BeanDefinition(rootScopeQualifier35, Reflection.getOrCreateKotlinClass(Signer.class), (StringQualifier) null, transactionCache, kind35, emptyList35, options35, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition35);
        // Verifier is a DefaultVerifier with no dependencies, shared by BlockValidator and
        // TransactionValidator.
        TransactionIndex transactionIndex = TransactionIndex.INSTANCE;
        Options options36 = module.makeOptions(false, false);
        Kind kind36 = Kind.Single;
        List emptyList36 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier36 = module.getRootScope();
        BeanDefinition beanDefinition36 = new BeanDefinition(rootScopeQualifier36, Reflection.getOrCreateKotlinClass(Verifier.class), (StringQualifier) null, transactionIndex, kind36, emptyList36, options36, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition36);
        // HdPathMapper, from WorkerHandler, is requested by BlockBuilder, AddressMapper and
        // BlockchainApis.
        WorkerHandler workerHandler = WorkerHandler.INSTANCE;
        Options options37 = module.makeOptions(false, false);
        Kind kind37 = Kind.Single;
        List emptyList37 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier37 = module.getRootScope();
        BeanDefinition beanDefinition37 = new BeanDefinition(rootScopeQualifier37, Reflection.getOrCreateKotlinClass(HdPathMapper.class), (StringQualifier) null, workerHandler, kind37, emptyList37, options37, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition37);
        // AddressTransformer has no dependencies and is shared by SmartContractExecutor,
        // TransactionValidator and AddressMapper.
        SessionState sessionState = SessionState.INSTANCE;
        Options options38 = module.makeOptions(false, false);
        Kind kind38 = Kind.Single;
        List emptyList38 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier38 = module.getRootScope();
        BeanDefinition beanDefinition38 = new BeanDefinition(rootScopeQualifier38, Reflection.getOrCreateKotlinClass(AddressTransformer.class), (StringQualifier) null, sessionState, kind38, emptyList38, options38, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition38);
        ChainWorker chainWorker = ChainWorker.INSTANCE;
        Options options39 = module.makeOptions(false, false);
        Kind kind39 = Kind.Single;
        List emptyList39 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier39 = module.getRootScope();
        BeanDefinition beanDefinition39 = new BeanDefinition(rootScopeQualifier39, Reflection.getOrCreateKotlinClass(AddressMapper.class), (StringQualifier) null, chainWorker, kind39, emptyList39, options39, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition39);
        // TransactionBuilder is requested by SmartContractFactory and BlockchainApis.
        BlockchainState blockchainState = BlockchainState.INSTANCE;
        Options options40 = module.makeOptions(false, false);
        Kind kind40 = Kind.Single;
        List emptyList40 = CollectionsKt.emptyList();
        Qualifier rootScopeQualifier40 = module.getRootScope();
        BeanDefinition beanDefinition40 = new BeanDefinition(rootScopeQualifier40, Reflection.getOrCreateKotlinClass(TransactionBuilder.class), (StringQualifier) null, blockchainState, kind40, emptyList40, options40, new Properties());
        ModuleKt.addDefinition(module.getDefinitions(), beanDefinition40);
    }

    /**
     * Adapts the untyped Function1 call to define; the cast throws ClassCastException if anything
     * but a Module is passed, and Unit is returned as the block's result.
     */
    @Override
    public Object invoke(Object obj) {
        define((Module) obj);
        return Unit.INSTANCE;
    }
}
