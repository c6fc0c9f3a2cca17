package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.OverwritingInputMerger;

/**
 * Work request that runs once, built with its id, spec and tags.
 */
public final class OneTimeWorkRequest extends BaseWorkRequest {

    public OneTimeWorkRequest(Builder builder) {
        super(builder.workId, builder.workSpec, builder.tags);
    }

    public static final class Builder extends BaseWorkRequest.Builder<Builder, OneTimeWorkRequest> {

        /**
         * Constructs a {@link Builder} for a concrete implementation of {@link ListenableWorker}.
         *
         * @param workerClass The {@link ListenableWorker} class to run.
         *
         */
        public Builder(Class<? extends ListenableWorker> workerClass) {
            super(workerClass);
            // When several inputs are merged, later values overwrite earlier ones that have the
            // same key.
            workSpec.inputMergerClassName = OverwritingInputMerger.class.getName();
        }
    }
}
