package unnamed;

public final class Version implements Comparable<Version> {

    public static final Version DEFAULT = new Version(1, 4, 31);

    public final int major;
    public final int minor;
    public final int patch;
    public final int code;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // Each part must be 0..255 so it fits in its 8 bits of code.
        boolean inRange = 0 <= major && 255 >= major && 0 <= minor && 255 >= minor && 0 <= patch && 255 >= patch;
        if (!inRange) {
            String message = "Version components are out of range: " + major + '.' + minor + '.' + patch;
            throw new IllegalArgumentException(message.toString());
        } else {
            // For example, 1.4.31 packs to 65536 + 1024 + 31 = 66591.
            this.code = (major << 16) + (minor << 8) + patch;
        }
    }


    /**
     * Compares this object with the specified object for order. Returns zero if this object is equal
     * to the specified [other] object, a negative number if it's less than [other], or a positive
     * number
     * if it's greater than [other].
     */
    @Override
    public int compareTo(Version other) {
        // code is at most 0xFFFFFF, so the subtraction cannot overflow.
        return this.code - other.code;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            Version version = null;
            if (other instanceof Version) {
                version = (Version) other;
            }

            // Equality and hashCode both use code, so they agree with compareTo.
            return version != null ? this.code == version.code : false;
        }
    }

    @Override
    public int hashCode() {
        return this.code;
    }


    /**
     * Returns a string representation of the object.
     */
    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }


}
