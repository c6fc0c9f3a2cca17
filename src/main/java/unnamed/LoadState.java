/*
 * Describes the state of a load as one of three State subclasses: InProgress, Success, or Failure,
 * which carries its cause. Success and InProgress carry no data, so the shared constants success
 * and inProgress can be reused, while a Failure is made for each error. toString gives readable
 * labels.
 */
package unnamed;

import android.annotation.SuppressLint;

public interface LoadState{

    @SuppressLint("SyntheticAccessor")
    static final State.Success success = new State.Success();

    @SuppressLint("SyntheticAccessor")
    static final State.InProgress inProgress = new State.InProgress();

    static abstract class State {
        public static final class InProgress extends State {
            @Override
            public String toString() {
                return "IN_PROGRESS";
            }
        }

        public static final class Success extends State {
            @Override
            public String toString() {
                return "SUCCESS";
            }
        }

        public static final class Failure extends State {
            public final Throwable cause;

            public Failure(Throwable cause) {
                this.cause = cause;
            }

            @Override
            public String toString() {
                // A null message prints as FAILURE (null); a null cause would throw here.
                return String.format("FAILURE (%s)", cause.getMessage());
            }
        }
    }
}
