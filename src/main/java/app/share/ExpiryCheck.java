/*
 * Contract for an object that can report whether it has expired.
 */
package app.share;

public interface ExpiryCheck {
    boolean isExpired();
}
