/*
 * Imports a symmetric key under an alias. The key's raw encoded bytes are first wrapped by the
 * attested key wrapper, and the wrapped material is then passed to whichever WrappedKeyImporter
 * the selector returns.
 */
package app.share;

import app.crypto.AttestedKeyWrapper;
import app.crypto.WrappedKeyImportSelector;
import app.crypto.WrappedKeyImporter;
import app.di.Logger;

import javax.crypto.SecretKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SymmetricKeyImporter {
    public static final Companion Companion = new Companion(null);
    public final AttestedKeyWrapper keyWrapper;
    public final WrappedKeyImportSelector wrappedKeyImporterFactory;

    public SymmetricKeyImporter(AttestedKeyWrapper keyWrapper, WrappedKeyImportSelector wrappedKeyImporterFactory) {
        Intrinsics.checkNotNullParameter(keyWrapper, "keyWrapper");
        Intrinsics.checkNotNullParameter(wrappedKeyImporterFactory, "wrappedKeyImporterFactory");
        this.keyWrapper = keyWrapper;
        this.wrappedKeyImporterFactory = wrappedKeyImporterFactory;
    }

    /**
     * The importer is selected again on every call, so the selection can differ between imports.
     * The same alias is used both to wrap the key material and for the import, while generateAlias
     * goes only to the importer. getEncoded returns null for a key that does not expose its
     * material, and the not-null check then throws before anything is imported.
     */
    public final void importKey(SecretKey secretKey, String alias, String generateAlias) {
        Intrinsics.checkNotNullParameter(secretKey, "secretKey");
        Intrinsics.checkNotNullParameter(alias, "alias");
        Intrinsics.checkNotNullParameter(generateAlias, "generateAlias");
        Logger.info$default(Logger.INSTANCE, "SymmetricKeyImporter", "import", null, 4, null);
        WrappedKeyImporter selectedKeyImporter = this.wrappedKeyImporterFactory.select();
        AttestedKeyWrapper attestedKeyWrapper = this.keyWrapper;
        byte[] encoded = secretKey.getEncoded();
        Intrinsics.checkNotNullExpressionValue(encoded, "secretKey.encoded");
        selectedKeyImporter.importKey(attestedKeyWrapper.wrapKeyMaterial(alias, encoded), alias, generateAlias);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
