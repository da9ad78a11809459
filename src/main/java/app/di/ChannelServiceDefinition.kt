/*
 * Wires a ChannelStatusUpdater with eight collaborators from the scope: the Context, the channel
 * and file-log-card DAOs, the AppDatabase itself, a file cleaner, the blockchain client and two
 * shortcut helpers.
 */
package app.di

import android.content.Context
import app.share.ChannelStatusUpdater
import app.share.DynamicShortcutAdder
import app.share.FileCleaner
import app.share.ShortCutTargetGetter
import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.FileLogCardDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * If any of these eight types has no definition, resolution of this updater fails when it is first
 * requested.
 */
val channelServiceDefinition: Function2<Scope, DefinitionParameters, ChannelStatusUpdater> = { scope, _ ->
    ChannelStatusUpdater(
        scope.get(Context::class, null),
        scope.get(ChannelDao::class, null),
        scope.get(FileCleaner::class, null),
        scope.get(FileLogCardDao::class, null),
        scope.get(AppDatabase::class, null),
        scope.get(BlockchainServiceClient::class, null),
        scope.get(DynamicShortcutAdder::class, null),
        scope.get(ShortCutTargetGetter::class, null)
    )
}
