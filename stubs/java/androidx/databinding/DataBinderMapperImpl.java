// Stand-in for the app-level mapper that the androidx.databinding build step generates: it merges
// the app module's mapper (com.talvabex.invitationcardmaker.DataBinderMapperImpl, which lists the
// app's bound layouts) with those it depends on.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.talvabex.invitationcardmaker.DataBinderMapperImpl());
    }
}
