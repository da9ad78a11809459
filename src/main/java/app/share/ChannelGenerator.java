/*
 * Creates or reuses the local channel record for a channel id. Under one lock it picks a key
 * index, derives a public key and a shortened address from it, registers the address with the user
 * management server, inserts the channel through ChannelInserter, and reads the stored row back.
 * Registration runs before insertion, so a failed registration leaves nothing inserted. Server
 * failures other than one tolerated result code surface as RegistrationException, thrown
 * unchecked.
 */
package app.share;

import app.di.HashTagKt;
import app.di.Logger;
import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.ChannelDao;
import com.samsung.android.privacy.data.PrivateShareServerException;
import com.samsung.android.privacy.data.RegisterAddressRequest;
import com.samsung.android.privacy.data.RetrofitFunctionsKt;
import com.samsung.android.privacy.data.UserManagementServer;

import java.util.Objects;

public final class ChannelGenerator {
   public static final Companion Companion = new Companion();
   public final ChannelDao channelDao;
   public final ChannelInserter channelInserter;
   // Serializes index allocation, address registration and channel insertion.
   public final Object lock;
   public final PublicKeyGenerator publicKeyGenerator;
   public final PublicKeyShortener addressTransformer;
   public final UserManagementServer userManagementServer;

   public ChannelGenerator(ChannelDao channelDao, PublicKeyGenerator publicKeyGenerator, PublicKeyShortener addressTransformer, UserManagementServer userManagementServer, ChannelInserter channelInserter) {
      this.channelDao = channelDao;
      this.publicKeyGenerator = publicKeyGenerator;
      this.addressTransformer = addressTransformer;
      this.userManagementServer = userManagementServer;
      this.channelInserter = channelInserter;
      this.lock = new Object();
   }

   public final Channel generateChannel(String channelId, String hashId, boolean isOwner) throws ChannelInserter.ChannelInserterException.AlreadyExistOnApplicationException, ChannelInserter.ChannelInserterException.ChannelAlreadyExistException {
      Channel channel;
      synchronized (this.lock) {
         Channel existing = this.channelDao.get(channelId);
         int index;
         // An existing channel keeps its stored index. A new one takes the current count: with 3
         // channels stored, the new channel gets index 3. The lock stops two concurrent callers
         // from reading the same count.
         if (existing != null) {
            index = existing.getIndex();
         } else {
            index = this.channelDao.getCount();
         }

         String publicKey = this.publicKeyGenerator.generatePublicKey(index);
         String address = this.addressTransformer.shortenPublicKey(publicKey);
         Logger logger = Logger.INSTANCE;
         if (logger.isDebug()) {
            StringBuilder builder = new StringBuilder();
            builder.append(hashId);
            builder.append(": [");
            builder.append(index);
            builder.append(']');
            builder.append(address);
            logger.debug("ChannelGenerator", builder.toString(), (Throwable)null);
         }

         // If this throws, the method exits before insertChannel, so no channel row is written for
         // an address the server rejected.
         this.registerAddress(hashId, address);
         this.insertChannel(index, publicKey, channelId, isOwner);
         channel = this.channelDao.get(channelId);
         // The insert just ran under the same lock, so a missing row here is treated as a broken
         // invariant rather than a normal outcome.
         if (channel == null) {
            String message = "channel is not null. (" + channelId + ')';
            throw new IllegalStateException(message);
         }
      }

      return channel;
   }

   public final void insertChannel(int index, String publicKey, String channelId, boolean isOwner) throws ChannelInserter.ChannelInserterException.AlreadyExistOnApplicationException, ChannelInserter.ChannelInserterException.ChannelAlreadyExistException {
      this.channelInserter.insertChannel(index, publicKey, channelId, isOwner);
   }

   // Throws RegistrationException without declaring it.
   public final void registerAddress(String hashId, String address) {
      try {
         try {
            // Lets the catch clause below name the server exception.
            if (false) {
               throw (PrivateShareServerException)null;
            }

            // When startsWithHash(hashId) is true, the request carries null in place of the hash
            // id and only the address is sent.
            retrofit2.Response<Void> response = this.userManagementServer.registerAddress(new RegisterAddressRequest(HashTagKt.startsWithHash(hashId) ? null : hashId, address)).execute();
            RetrofitFunctionsKt.checkIsSuccessful(response);
         } catch (PrivateShareServerException exception) {
            Logger.INSTANCE.error("ChannelGenerator", "[registerAddress] fail", exception);
            // Result code SMPS4N2002 is logged and swallowed, so the method returns normally as if
            // registration succeeded. Any other code becomes RegistrationException.
            if (!Objects.equals(exception.getResultCode(), "SMPS4N2002")) {
               String message = "Failed register " + address;
               throw new RegistrationException(message);
            }
         }
      } catch (Throwable throwable) {
         // Every throwable, including the checked RegistrationException and any I/O failure from
         // execute(), goes through rethrow so it can leave without a throws clause.
         throw rethrow(throwable);
      }
   }

   /**
    * The cast to T is erased at run time, so the original throwable is thrown unchanged. The
    * RuntimeException return type only lets callers write "throw rethrow(...)".
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   public static final class Companion {
      public Companion() {
      }
   }

   /**
    * A checked exception, which callers of registerAddress only meet through the rethrow path.
    */
   public static final class RegistrationException extends Exception {
      public RegistrationException(String message) {
         super(message);
      }
   }
}
