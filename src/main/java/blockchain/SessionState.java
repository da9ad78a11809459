package blockchain;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;

import od.Scope;

/**
 * Factory for AddressTransformer. It has no dependencies and builds a new instance each time it
 * runs.
 */
public final class SessionState extends Lambda<AddressTransformer> implements Function2<Scope, ld.a_2, AddressTransformer> {
    public static final SessionState INSTANCE = new SessionState();

    public SessionState() {
        super(2);
    }

    @Override
    public final AddressTransformer invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new AddressTransformer();
    }
}
