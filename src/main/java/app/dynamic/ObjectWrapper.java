package app.dynamic;

import android.os.IInterface;
import binder.BaseBinder;

public interface ObjectWrapper extends IInterface {

    // Binder stub registered under the IObjectWrapper interface descriptor.
    class ObjectWrapperStub extends BaseBinder implements ObjectWrapper {
        /**
         * Every instance is tied to this fixed descriptor string; no constructor lets a caller
         * choose another.
         */
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }
    }
}
