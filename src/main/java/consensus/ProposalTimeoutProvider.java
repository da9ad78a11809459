/*
 * Supplies the proposal timeout: a random value from 60,000 ms inclusive up to 90,000 ms
 * exclusive, taken from Kotlin's Random.nextLong(from, until).
 */
package consensus;

import java.util.concurrent.TimeUnit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.random.Random;

public final class ProposalTimeoutProvider {

    public long getTimeoutMillis(TimeoutType type) {
        // A null type throws NullPointerException at this switch.
        switch (type) {
            case PROPOSAL_TIMEOUT:
                return Random.Default.nextLong(TimeUnit.SECONDS.toMillis(60L), TimeUnit.SECONDS.toMillis(90L));
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public enum TimeoutType {
        PROPOSAL_TIMEOUT
    }
}
