/*
 * Declares an empty class whose only member is a static, stateless Companion instance.
 */
package app.share;

public final class Placeholder2 {
   public static final Companion Companion = new Companion();

   public static final class Companion {
      public Companion() {
      }
   }
}
