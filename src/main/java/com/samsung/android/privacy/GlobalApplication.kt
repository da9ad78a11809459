/*
 * Starts the process: sets up logging, starts Koin with the app, data, blockchain, consensus and
 * privacy modules, then pulls objects from Koin to set up analytics, inject the HD path, register
 * listeners, and link the blockchain components to each other. Every step after startKoin gets its
 * objects through getKoin(), so Koin must be started first. onCreate runs the steps in a fixed
 * order, and injectHdPath blocks the calling thread until its IO work completes.
 */
package com.samsung.android.privacy

import android.app.Application
import app.di.AnalyticsTracker
import app.di.AppModule
import app.di.Logger
import app.di.dataModule
import app.di.module
import app.PrivacyModule
import blockchain.BlockCommitter
import blockchain.BlockchainApis
import blockchain.BlockchainLogger
import blockchain.BlockchainModules
import blockchain.ConsensusAdapter
import blockchain.PushChannelListener
import blockchain.TransactionCommitter
import blockchain.TransactionPool
import blockchain.TransactionPoolHandler
import com.samsung.android.privacy.data.AppPreferenceStorage
import consensus.LightLogger
import consensus.LightMessageDispatcher
import consensus.LightModuleKt
import consensus.Subscribable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import app.share.BlockchainApiHandler
import app.share.DeviceUserChecker
import app.share.HdPathInjector
import share.MakePropLoader
import app.share.PackageVersionGetter
import app.share.PushMessageListener
import java.util.concurrent.Executors

class GlobalApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // The file engine gets a single-thread executor and is shared by the consensus and
        // blockchain loggers, while the app Logger writes to logcat.
        val executor = Executors.newSingleThreadExecutor()
        val fileLoggingEngine = Logger.FileLogEngine(this, executor)
        Logger.init(Logger.LogcatEngine(), "PrivateShare")
        LightLogger.INSTANCE.initialize(fileLoggingEngine, "PrivateShare")
        BlockchainLogger.INSTANCE.init(fileLoggingEngine, "PrivateShare")

        // Every getKoin().get call below resolves from the modules registered here, so this block
        // must run before them.
        startKoin {
            androidLogger(Level.NONE)
            androidContext(this@GlobalApplication)
            modules(
                module,
                dataModule,
                AppModule.getAppModule(),
                BlockchainModules.getBlockchainModule(),
                LightModuleKt.getLightModule(),
                PrivacyModule.getAppModule()
            )
        }

        AnalyticsTracker.INSTANCE.initialize(
            getKoin().get<Application>(),
            getKoin().get<PackageVersionGetter>(),
            getKoin().get<AppPreferenceStorage>()
        )
        // These run in sequence on the thread calling onCreate; because injectHdPath blocks, the
        // wiring and user logging happen only after the HD path is injected and the listeners are
        // registered.
        loadMakeProp()
        injectHdPath()
        wireDependencies()
        logUserInfo()
    }

    /**
     * DeviceUserChecker is resolved even when debug logging is off, but it is queried only inside
     * the debug branch, and the four flags go out as one multi-line message.
     */
    fun logUserInfo() {
        val deviceUserChecker = getKoin().get<DeviceUserChecker>()
        if (Logger.isDebug()) {
            Logger.debug(
                "PrivateShare",
                """
                isOwnerUser = ${deviceUserChecker.isSystemUser()}
                isSecureFolderUser = ${deviceUserChecker.isSecureFolder()}
                isWorkProfileUser = ${deviceUserChecker.isKnoxUser()}
                isAddedUser = ${deviceUserChecker.isNotSystemOrKnoxUser()}"""
            )
        }
    }

    fun injectHdPath() {
        val hdPathInjector = getKoin().get<HdPathInjector>()
        // runBlocking holds the caller until inject finishes on the IO dispatcher; the
        // registrations that follow run on the caller's thread inside the same block.
        runBlocking {
            withContext(Dispatchers.IO) {
                hdPathInjector.inject()
            }

            // listeners are registered only once the HD path has been injected
            val pushMessageListener = getKoin().get<PushMessageListener>()
            pushMessageListener.register()

            val pushChannelListener = getKoin().get<PushChannelListener>()
            pushChannelListener.register()

            val subscribable = getKoin().get<Subscribable>()
            subscribable.register()

            getKoin().get<LightMessageDispatcher>().apply { register() }
        }
    }

    /**
     * Builds the event graph by listener registration: the pool and the APIs listen to the
     * transaction committer, the handler listens to the pool, the handler and the APIs listen to
     * consensus, the API handler listens to the APIs, and the APIs also listen to the pool handler
     * and the block committer.
     */
    fun wireDependencies() {
        val transactionCommitter = getKoin().get<TransactionCommitter>()
        val transactionPool = getKoin().get<TransactionPool>()
        val transactionPoolHandler = getKoin().get<TransactionPoolHandler>()
        val consensusAdapter = getKoin().get<ConsensusAdapter>()
        val blockchainApis = getKoin().get<BlockchainApis>()
        val blockchainApiHandler = getKoin().get<BlockchainApiHandler>()
        val blockCommitter = getKoin().get<BlockCommitter>()

        transactionCommitter.addListener(transactionPool)
        transactionCommitter.addListener(blockchainApis)

        transactionPool.addListener(transactionPoolHandler)

        consensusAdapter.addConsensusListener(transactionPoolHandler)
        consensusAdapter.addConsensusListener(blockchainApis)

        blockchainApis.addListener(blockchainApiHandler)

        transactionPoolHandler.addListener(blockchainApis)
        blockCommitter.addListener(blockchainApis)
    }

    /**
     * Resolves MakePropLoader from Koin without keeping the result.
     */
    fun loadMakeProp() {
        getKoin().get<MakePropLoader>()
        runBlocking {
        }
    }

    companion object
}
