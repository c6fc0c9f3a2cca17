/*
 * Wraps one possibly null object and gives it value semantics. Two instances are equal when both
 * hold null or the held objects are equal. The hash is 0 for null and otherwise the held object's
 * hash, which keeps it consistent with equals.
 */
package unnamed;

public final class fa {

    public final Object a;

    public fa(final Object a) {
        this.a = a;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // getClass comparison rather than instanceof, so only instances of exactly this class can
        // be equal.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        
        final fa other = (fa) o;
        
        return 
                (a == null) ?
                   other.a == null
                 : a.equals(other.a)
                ;
    }
    
    @Override
    public int hashCode() {
        return (a == null) ? 0 : a.hashCode();
    }
    
    @Override
    public String toString() {
        // The text is the fixed label DisplayCutoutCompat followed by the held object in braces.
        return new StringBuilder()
                .append("DisplayCutoutCompat")
                .append('{')
                .append(a)
                .append('}')
                .toString();
    }
}
