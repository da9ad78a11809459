package app.di

import app.config.ConfigProvider

/**
 * Unlike its neighbours, this definition reads nothing from scope.
 */
object ConfigProviderDefinition : Function2<od.a_2, ld.a_2, ConfigProvider> {
    /**
     * The instance comes from ConfigProvider.getInstance(), so its lifetime is controlled there,
     * not by this definition.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): ConfigProvider =
        ConfigProvider.getInstance()
}
