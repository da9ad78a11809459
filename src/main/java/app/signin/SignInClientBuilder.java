package app.signin;

import android.content.Context;
import android.os.Looper;

import k6.f_2;
import k6.g_2;

public final class SignInClientBuilder extends k6.a_2.a_3 {

    @Override public final k6.a_2.f_2 a(Context context, Looper looper, m6.c_2 clientSettings, Object options, f_2 connectionCallbacks, g_2 connectionFailedListener) {
        // A non-SignInOptions argument throws ClassCastException here. Null falls back to
        // defaultOptions.
        SignInOptions signInOptions = (SignInOptions) options;
        if (signInOptions == null) {
            signInOptions = SignInOptions.defaultOptions;
        }
        return new y6.a_2(context, looper, true, clientSettings, signInOptions, connectionCallbacks, connectionFailedListener);
    }
}
