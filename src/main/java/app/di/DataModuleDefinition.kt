/*
 * Registers the networking beans as Koin singletons: the interceptors, the RetrofitBuilder and one
 * client per server interface. Each bean is built by the shared instance of its matching factory.
 * Each factory looks up its dependencies by type only when its bean is built, after the module is
 * loaded, so the order of these single calls does not matter. Each dependency is created once and
 * shared by every bean that requests it.
 */
package app.di

import org.koin.core.module.Module

class DataModuleDefinition : Function1<Module, Unit> {

    /**
     * Only forwards to the extension, so that the registrations below run as calls on the
     * receiving Module.
     */
    override fun invoke(module: Module) { module.defineBeans() }

    fun Module.defineBeans() {
        val okHttpClientFactory = OkHttpClientFactory.instance
        // Registers the HttpLoggingInterceptor singleton that the server factories add to their
        // interceptor lists.
        single(definition = okHttpClientFactory)
        val authenticationInterceptorFactory = AuthenticationInterceptorFactory.instance
        single(definition = authenticationInterceptorFactory)
        val countryCodeInterceptorFactory = CountryCodeInterceptorFactory.instance
        single(definition = countryCodeInterceptorFactory)
        val languageCodeInterceptorFactory = LanguageCodeInterceptorFactory.instance
        single(definition = languageCodeInterceptorFactory)
        val retrofitBuilderFactory = RetrofitBuilderFactory.instance
        // This one RetrofitBuilder is shared by the server factories, and each of them calls build
        // on it with its own interceptor list.
        single(definition = retrofitBuilderFactory)
        val userManagementServerFactory = UserManagementServerFactory.instance
        single(definition = userManagementServerFactory)
        val invitationManagementServerFactory = InvitationManagementServerFactory.instance
        single(definition = invitationManagementServerFactory)
        val fileServerFactory = FileServerFactory.instance
        single(definition = fileServerFactory)
        val fileRelayServerFactory = FileRelayServerFactory.instance
        single(definition = fileRelayServerFactory)
        val pushServerFactory = PushServerFactory.instance
        single(definition = pushServerFactory)
        val appVersionServerFactory = AppVersionServerFactory.instance
        single(definition = appVersionServerFactory)
        val termsAndConditionsServerFactory = TermsAndConditionsServerFactory.instance
        single(definition = termsAndConditionsServerFactory)
        val authenticationServerFactory = AuthenticationServerFactory.instance
        // Requesting a type that has no single here fails when its bean is resolved, not when the
        // module loads.
        single(definition = authenticationServerFactory)
    }
    companion object {
        val instance: DataModuleDefinition = DataModuleDefinition()
    }
}
