package app.di

import app.share.LeaveChannelHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.Module
import share.MakePropLoader

/**
 * Declaration block of the app module (AppModule2.kt): registers the definition objects of this
 * package, each under the type its definition produces. Every bean is a single, except the four
 * whose definitions hand out a new object on each call (UnsafeKeyGenerator, MediaMetadataRetriever,
 * BlurProcessor, GoogleAttestationKeyPairGenerator), which are factories. The network beans are
 * in DataModuleDefinition and the push beans in ModuleDefinition.
 */
class DependencyModule : Function1<Module, Unit> {

    override fun invoke(module: Module) { module.defineBeans() }

    fun Module.defineBeans() {
        // Platform services and library objects
        single(definition = activityManagerDefinition)
        single(definition = ConnectivityManagerFactory)
        single(definition = ContentResolverDefinition)
        single(definition = JobSchedulerDefinition)
        single(definition = channelCacheDefinition)
        factory(definition = MediaRetrieverFactory)
        single(definition = NotificationManagerDefinition)
        single(definition = PackageManagerDefinition)
        single(definition = preferencesDefinition)
        single(definition = SubscriptionManagerFactory)
        single(definition = TelephonyManagerDefinition)
        single(definition = UserManagerFactory)
        // Room database, DAOs and stored preferences
        single(definition = appDatabaseDefinition)
        single(definition = AppPreferenceStorageFactory)
        single(definition = ChannelDaoFactory)
        single(definition = ChannelLogCardDaoFactory)
        single(definition = ChannelMemberDaoFactory)
        single(definition = FileLogCardDaoFactory)
        single(definition = FileMetadataDaoDefinition)
        single(definition = identifierInformationDaoDefinition)
        single(definition = InvitationDaoProviderDefinition)
        single(definition = MemberDaoDefinition)
        single(definition = SubscriptionDaoDefinition)
        // Keys, ciphers and attestation
        single(definition = ServiceWrapperDefinition)
        single(definition = ApiWrapperDefinition)
        single(definition = ConfigWrapperDefinition)
        single(definition = ServiceWrapperDefinition1)
        single(definition = PreferencesHolderDefinition)
        single(definition = channelSyncerDefinition)
        single(definition = ContextAwareHelperDefinition)
        factory(definition = SessionStoreFactory2)
        single(definition = DefaultImplDefinition)
        single(definition = ClientWrapperDefinition)
        single(definition = ClientHolderDefinition)
        single(definition = WrappedServiceDefinition)
        single(definition = FallbackServiceDefinition)
        single(definition = SimpleStoreDefinition)
        single(definition = QueryHelperDefinition)
        factory(definition = DefaultConfigDefinition)
        single(definition = SyncCoordinatorDefinition2)
        single(definition = ConfigQueryHelperDefinition)
        single(definition = WebClientWrapperDefinition)
        // File transfer
        single(definition = DefaultFileConfigFactory)
        single(definition = FileRelayServerClientFactory)
        single(definition = FileServerFactory2)
        single(definition = FileTransferDefinition)
        // Sharing, invitations, channels and device information
        single(definition = ChannelSessionFactory)
        single(definition = deviceInfoDefinition)
        single(definition = PushTokenRegistrarFactory)
        single(definition = ContentResolverWrapperDefinition)
        factory(definition = RenderEngineFactory)
        single(definition = AppPreferenceHolderFactory)
        single(definition = loggerDefinition)
        single(definition = BlockchainChannelDefinition)
        single(definition = ChannelMemberDefinition)
        single(definition = EmptyHolderDefinition)
        single(definition = EventDispatcherFactory)
        single(definition = ChannelServiceFactory2)
        single(definition = AppDatabaseHolderDefinition)
        single(definition = LocalStoreFactory)
        single(definition = BlockchainClientFactory)
        single(definition = NoArgSingletonDefinition)
        single(definition = SettingsStoreFactory)
        single(definition = WrappedServiceDefinition2)
        single(definition = FileLogCardServiceDefinition)
        single(definition = ContextProviderDefinition)
        single(definition = networkMonitorDefinition)
        single(definition = FileLogCardRepositoryDefinition)
        single(definition = ContextStoreFactory)
        single(definition = PreferenceHolderFactory)
        single(definition = connectionGuardDefinition)
        single(definition = ChannelSyncFactory)
        single(definition = tokenStoreDefinition)
        single(definition = invitationManagementDefinition)
        single(definition = PreferenceHelperDefinition)
        single(definition = InvitationManagementFactory)
        single(definition = InvitationStoreFactory)
        single(definition = ContactStoreFactory)
        single(definition = MemberRepositoryFactory2)
        single(definition = schedulerDefinition)
        single(definition = ContextHelperDefinition)
        single(definition = ConnectivityMonitorFactory)
        single(definition = BlockchainSyncFactory)
        single(definition = BlockchainAdapterFactory)
        single(definition = AccountServiceFactory)
        single(definition = PackageInfoProviderFactory)
        single(definition = ContextHelperDefinition3)
        single(definition = AppContextHolderDefinition)
        single(definition = LocalCacheFactory)
        single(definition = ContextServiceDefinition.instance)
        single(definition = SubscriptionManagerDefinition)
        single(definition = ServiceBundleFactory)
        single(definition = ThumbnailCacheFactory)
        single(definition = MemberServiceDefinition2)
        single(definition = userManagementDefinition)
        single(definition = MediaInfoFactory)
        single(definition = AppVersionCheckerFactory)
        single(definition = PreferenceStorageDefinition2)
        single(definition = ContextHelperDefinition4.instance)
        single(definition = configLoaderDefinition)
        single(definition = SubscriptionBillingDefinition)
        single(definition = BlockchainSessionDefinition)
        single(definition = TrackerFactory)
        single(definition = PreferenceHolderDefinition)
        single(definition = SubscriptionSyncDefinition)
        single(definition = channelRegistryDefinition)
        single(definition = ProcessInfoDefinition)
        single(definition = ProcessIdentityDefinition)
        single(definition = ProcessContextDefinition)
        single(definition = TermsAndConditionsDefinition.instance)
        single(definition = clockStoreDefinition)
        single(definition = BlockchainClientDefinition2)
        single(definition = FileLogCardRepositoryFactory)
        single(definition = AppPreferenceHolderFactory2)
        single(definition = MemberRepositoryFactory)
        // Base64 encoder and clock
        single(definition = Base64EncoderDefinition)
        single(definition = DefaultCacheFactory)
        // Start and settings screens (V1)
        single<CoroutineDispatcher> { Dispatchers.IO }
        single(definition = PreferenceManagerDefinition)
        single(definition = ApplicationHolderFactory)
        single(definition = BlockchainServiceClientDefinition.instance)
        single(definition = UserSessionDefinition)
        single(definition = BlockchainManagerDefinition)
        single(definition = ContentSyncFactory)
        single(definition = HelperServiceDefinition)
        single(definition = AuthSessionFactory)
        single(definition = CompositeServiceDefinition)
        single(definition = TelephonyInfoDefinition)
        single(definition = AccountStoreFactory)
        single(definition = ContextBridgeDefinition)
        single(definition = chatRoomDefinition)
        single(definition = chatControllerDefinition)
        single(definition = UserManagerAdapterDefinition)
        single(definition = FirebaseIdDefinition)
        single(definition = AvatarCacheFactory)
        single { LeaveChannelHandler(get(), get(), get(), get(), get(), get(), get()) }
        single { MakePropLoader() }
    }

    companion object {
        val instance: DependencyModule = DependencyModule()
    }
}
