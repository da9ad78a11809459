/*
 * Contract with one method reporting, as a boolean, whether something is enabled.
 */
package app.share;

public interface ReadinessCheck {

    boolean isEnabled();

}
