/*
 * Records a call as a descriptor, two arguments and an array of extras, and prints itself through
 * the descriptor. MethodDescriptor prints the text after the last hyphen in its name, followed by
 * parameters that its formatter renders with default settings.
 */
package unnamed;

public class MethodInvocation implements Marker {

    public Marker.Descriptor descriptor;
    public Object firstArg;
    public Object secondArg;
    public Object[] extraArgs;


    public MethodInvocation(Marker.Descriptor descriptor, Object firstArg, Object secondArg, Object[] extraArgs) {
        this.descriptor = descriptor;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.extraArgs = extraArgs;
    }

    @Override
    public final String toString() {
        // descriptor must be a MethodDescriptor, or this cast throws ClassCastException.
        return ((MethodDescriptor) descriptor).toString();
    }

    public static class MethodDescriptor implements Marker.Descriptor {
        public String name;
        public DescriptorFormatter formatter;

        public MethodDescriptor(int nrArgs, String name, DescriptorFormatter formatter, ParamSpec paramSpec) {
            this.name = name;
            this.formatter = formatter;

        }

        @Override
        public final String toString() {
            FormatSettings formatSettings = FormatSettings.DEFAULT;
            StringBuffer sbuf = new StringBuffer();

            String cname = name;
            // Only the part after the last hyphen is printed: a-b-size gives size, and a name
            // without a hyphen is kept whole.
            int k = cname.lastIndexOf('-');
            if (k != -1) {
                cname = cname.substring(k + 1);
            }
            sbuf.append(cname);

            // formatter must be a ParamFormatter. Its output goes between the parentheses.
            sbuf.append("(").append(((ParamFormatter) formatter).format(formatSettings)).append(")");

            return sbuf.toString();
        }
    }
}
