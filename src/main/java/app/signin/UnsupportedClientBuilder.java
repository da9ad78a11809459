package app.signin;

import android.content.Context;
import android.os.Looper;

import k6.f_2;
import k6.g_2;

public final class UnsupportedClientBuilder extends k6.a_2.a_3 {

    public UnsupportedClientBuilder() {
    }

    @Override public final k6.a_2.f_2 a(Context context, Looper looper, m6.c_2 clientSettings, Object options, f_2 connectionCallbacks, g_2 connectionFailedListener) {
        // This is an Error, not an Exception, so catch (Exception) blocks won't intercept it.
        throw new NoSuchMethodError();
    }
}
