package app.di

import app.share.FirebaseIdHolder
import com.google.firebase.iid.FirebaseInstanceId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Wraps the Firebase instance ID singleton. */
internal val FirebaseIdDefinition: Scope.(DefinitionParameters) -> FirebaseIdHolder = {
    FirebaseIdHolder(FirebaseInstanceId.getInstance())
}
