// Stand-in for the androidx.databinding runtime (DataBindingUtil), which no registry here serves.
// Written from this app's callers: they reach the merged mapper of all modules through `mapper`.
package androidx.databinding;

/**
 * Unlike the library class, it has no inflate, bind or setContentView methods.
 */
public class DataBindingUtil {

    /** Finds the generated binding for an inflated layout id. */
    public static final DataBinderMapper mapper = new DataBinderMapperImpl();
}
