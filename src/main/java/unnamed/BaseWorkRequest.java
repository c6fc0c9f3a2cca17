package unnamed;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class BaseWorkRequest {
    /**
     * An identifier for the work.
     */
    public UUID workId;

    /**
     * The spec for the work: a declaration of what to do and how to do it.
     */
    public WorkSpec workSpec;

    /**
     * Tags for the work; tags can be used to identify a collection of work by a particular trait.
     */
    public Set<String> tags;

    public BaseWorkRequest(@NonNull UUID id, @NonNull WorkSpec workSpec,
                    @NonNull Set<String> tags) {
        workId = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    /**
     * Gets the {@code id} of this unit of work.
     *
     * @return The {@code id} of this unit of work.
     */
    public String getWorkId() {
        return workId.toString();
    }

    /**
     * The base Builder class for all {@link BaseWorkRequest} classes.
     *
     * @param <B> The Builder
     * @param <W> The {@link BaseWorkRequest} being built
     */
    public abstract static class Builder<B extends Builder, W extends BaseWorkRequest> {

        /**
         * The spec for the work: a declaration of what to do and how to do it.
         */
        public WorkSpec workSpec;
        /**
         * Tags for the work; the worker class name is always added.
         */
        public Set<String> tags = new HashSet<>();
        /**
         * An identifier for the work.
         */
        public UUID workId = UUID.randomUUID();

        /**
         * @param workerClass The worker class to initialize
         */
        public Builder(@NonNull Class<? extends ListenableWorker> workerClass) {
            // The spec is keyed by the builder's current id, so spec and request share one id.
            workSpec = new WorkSpec(workId.toString(), workerClass.getName());
            // The worker class name is always one of the tags.
            tags.add(workerClass.getName());
        }

        /**
         * Builds a {@link BaseWorkRequest} based on this {@link Builder}.
         */
        public final W build() {
            // The cast assumes every concrete Builder is a OneTimeWorkRequest.Builder; any other
            // subclass fails here with a ClassCastException.
            W returnValue = (W) new OneTimeWorkRequest((OneTimeWorkRequest.Builder) this);
            // Create a new id and a copy of the work spec so that each Builder produces a unique
            // BaseWorkRequest.
            workId = UUID.randomUUID();
            // The copy receives the new id so that later builder changes do not reach requests
            // already built.
            workSpec = new WorkSpec(workSpec);
            workSpec.id = workId.toString();
            return returnValue;
        }
    }
}
