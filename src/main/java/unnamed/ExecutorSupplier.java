package unnamed;

/** Supplies the executors that downloads run on (see {@link DefaultExecutorSupplier}). */
public interface ExecutorSupplier {
}
